/*
 * Shows a product grid with category tabs, text search and barcode scanning, and adds the chosen
 * products to the hosting activity's order. Data flows from the local database through
 * loadFromLocal into shared lists of categories, all products and shown products, which the
 * adapters read directly. A pull-down refresh first stores server data in that database.
 * asyncLoadData runs the loading on a TaskManager task and then calls initView on the UI thread,
 * which creates the adapters once and recounts the badges. Category taps, search text, hardware
 * key input and scans all end in pickPro or a direct addPro call on the main activity.
 */
package com.ke51.roundtable.vice.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.ProStyle;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.custom.SimpleTextWatcher;
import com.ke51.roundtable.vice.db.SyncManager;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.db.task.Task;
import com.ke51.roundtable.vice.db.task.TaskListener;
import com.ke51.roundtable.vice.db.task.TaskManager;
import com.ke51.roundtable.vice.hardware.keyboard.HardKeyBoardHandle;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.ShopInfoResult;
import com.ke51.roundtable.vice.util.DensityUtils;
import com.ke51.roundtable.vice.util.ShopInfoUtils;
import com.ke51.roundtable.vice.view.adapter.gridadapter.CateAdapter;
import com.ke51.roundtable.vice.view.adapter.gridadapter.ProductAdapter;
import com.ke51.roundtable.vice.view.widget.FloatRelativeLayout;
import com.ke51.roundtable.vice.view.widget.MyToast;
import com.ke51.roundtable.vice.view.widget.dialog.AddProDialog;
import com.ke51.roundtable.vice.view.widget.dialog.AddTempProDialog;
import com.ke51.roundtable.vice.view.widget.dialog.PackageDialg;
import com.ke51.roundtable.vice.view.widget.pulltorefresh.PullToRefreshBase;
import com.ke51.roundtable.vice.view.widget.pulltorefresh.PullToRefreshGridView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class ProductsFragment extends BaseFragment {
    public EditText etProSearch;
    CheckBox cbKeyboardMode;
    ImageView ivSearchClear;
    GridView gvCategroy;
    FloatRelativeLayout flAddTempPro;
    PullToRefreshGridView gvProduct;
    AVLoadingIndicatorView avLoadView;
    TextView tvAddTempPro;

    /**
     * After a load, index 0 holds a synthetic category with id -10 that contains every product.
     */
    private ArrayList<Cate> cates = new ArrayList<>();
    private ArrayList<Product> products = new ArrayList<>();//所有商品
    private ArrayList<Product> curProducts = new ArrayList<>();//当前显示的商品
    /**
     * Rebuilt on every change to the search text; the Enter key picks its first entry.
     */
    private ArrayList<Product> searchPros = new ArrayList<>();

    private CateAdapter cateAdapter;
    private ProductAdapter productAdapter;
    Unbinder unbinder;
    private HardKeyBoardHandle hardKeyBoardHandle;
    /**
     * True while the search field holds text; onEnter only picks a product in this state.
     */
    private boolean isSearch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_products, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        asyncLoadData();
    }

    private void asyncLoadData() {
        asyncLoadData(true);
    }

    /**
     * When true, this reads the database and shows the spinner. When false, it takes the pull-down
     * path, which fetches from the server first and then restores the selected category. The
     * category grid stays disabled until the UI-thread step finishes.
     */
    private void asyncLoadData(final boolean loadFromLocal) {
        getMainActivity().setEnabled(gvCategroy, false);
        if (loadFromLocal)
            avLoadView.smoothToShow();
        TaskManager.getInstance().addCommand(new Task(null) {
            @Override
            public void exec() {
                if (loadFromLocal) {
                    loadFromLocal();
                } else {
                    loadProList();
                }
                // This is posted after the runnable that loadFromLocal posts from the same task
                // thread, so it runs after the lists are refilled and initView sees the new data.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadFromLocal) {
                            avLoadView.smoothToHide();
                        } else {
                            ProductsFragment.this.gvProduct.onRefreshComplete();
                            // Re-applies the old selection to the fresh lists; selectCate falls
                            // back to index 0 if that position no longer exists.
                            selectCate(cateAdapter.selectedPosition);
                        }

                        initView();
                        getMainActivity().setEnabled(gvCategroy, true);
                    }
                });

            }
        });


    }

    /**
     * All three lists are cleared and refilled in place because the adapters hold these same list
     * objects. The grids read them on the UI thread, so they are refilled there; only the query
     * runs on the task thread. If the query fails, the exception is only printed and the lists may
     * be left empty or partly filled.
     */
    private void loadFromLocal() {
        final ArrayList<Cate> stored = DaoManager.get().getCateDao().queryAll();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    cates.clear();
                    curProducts.clear();
                    products.clear();
                    cates.addAll(stored);
                    // The same list object backs the synthetic category, and its elements are
                    // added to both products and curProducts.
                    ArrayList<Product> list = new ArrayList<Product>();
                    for (Cate cate : cates) {
                        list.addAll(cate.pros);
                    }
                    products.addAll(list);
                    curProducts.addAll(list);
                    Cate cate = new Cate("全部", list);
                    // reCount matches this id against every order line.
                    cate.id = -10;
                    cates.add(0, cate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void initView() {
        etProSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field leaves search mode: the category grid returns, and the product
                // grid shows curProducts, the selected category, again.
                if (TextUtils.isEmpty(s)) {
                    isSearch = false;
                    showViews(gvCategroy);
                    hideViews(ivSearchClear);
                    productAdapter.notifyDataSetChanged(curProducts);
                } else {
                    isSearch = true;

                    //自己过滤搜索商品，支持名称拼音和条码
                    searchPros.clear();
                    hideViews(gvCategroy);
                    showViews(ivSearchClear);
                    for (final Product product : products) {
                        // A product matches on its name as typed, on cn_py against the upper-cased
                        // input, or on a non-empty bar_code. For example, the input ab matches a
                        // cn_py that contains AB.
                        if (product.name.contains(s)||product.cn_py.contains(s.toString().toUpperCase())|| (!TextUtils.isEmpty(product.bar_code) && product.bar_code.contains(s))) {
                            searchPros.add(product);
                        }
                    }

                    productAdapter.notifyDataSetChanged(searchPros);


                }
            }
        });
        // The adapters are built only on the first initView; later calls just notify them, because
        // they keep reading the same list objects.
        if (cateAdapter == null) {
            cateAdapter = new CateAdapter(getContext(), cates);
            gvCategroy.setAdapter(cateAdapter);
            // Rows needed for the categories, capped at three. With 7 categories and 4 columns, 7
            // / 4 + 1 = 2 rows, so the grid is 100dp tall. With 13 categories the formula gives 4,
            // which is capped to 3.
            int cateSize = cates.size() / gvCategroy.getNumColumns() + 1 > 3 ? 3 : cates.size() / gvCategroy.getNumColumns() + 1;
            gvCategroy.getLayoutParams().height = cateSize * DensityUtils.dp2px(50);
            gvCategroy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectCate(position);
                }
            });
        }

        if (productAdapter == null) {
            productAdapter = new ProductAdapter(getContext(), curProducts);
            gvProduct.setAdapter(productAdapter);
            gvProduct.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    // Pull-down fetches from the server; pull-up does nothing.
                    asyncLoadData(false);//从服务端获取
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                }
            });
            gvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Product product = (Product) productAdapter.getItem(position);
                    pickPro(product);
                }
            });
            // A long press always goes to a dialog, even for products that a tap would add
            // directly.
            gvProduct.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    final Product product = (Product) productAdapter.getItem(position);
                    if (product.isCombo()) {
                        new PackageDialg(getContext(), new OrderPro(product)) {
                            @Override
                            public boolean onComfirm(OrderPro orderPro) {
                                getMainActivity().addPro(orderPro);
                                return true;
                            }
                        }.show();
                    } else {
                        new AddProDialog(getContext(), product, new AddProDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Product pro) {
                                getMainActivity().addPro(new OrderPro(pro));
                            }
                        });
                    }
                    // Returning true consumes the long press, so the item click does not fire as
                    // well.
                    return true;
                }
            });
        }
        // Runs after every load, so the grids show the refilled lists and the badges match the
        // current order.
        productAdapter.notifyDataSetChanged();
        cateAdapter.notifyDataSetChanged();
        badgeRecount();
    }

    /**
     * Combos open the package dialog. A plain product is added at once only when its unit_name
     * equals the unit checked below and it has no styles; otherwise an AddProDialog is built with
     * an add-to-order callback.
     */
    private void pickPro(final Product product) {
        if (product.isCombo()) {
            new PackageDialg(getContext(), new OrderPro(product)) {
                @Override
                public boolean onComfirm(OrderPro orderPro) {
                    getMainActivity().addPro(orderPro);
                    return true;
                }
            }.show();
        } else {
            // unit_name and stylelist must be non-null here, because they are dereferenced
            // directly.
            if (product.unit_name.equals("份") && product.stylelist.size() == 0) {
                getMainActivity().addPro(new OrderPro(product));
            } else {
                new AddProDialog(getContext(), product, new AddProDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Product pro) {
                        getMainActivity().addPro(new OrderPro(pro));
                    }
                });
            }
        }
    }

    private void selectCate(int position) {
        // Positions past the end fall back to the all category, for example when a refresh leaves
        // 3 categories and the saved position was 4.
        if (cateAdapter.getCount() <= position) {
            position = 0;
        }
        cateAdapter.selectedPosition = position;
        Cate cate = cates.get(position);
        // curProducts is refilled in place because productAdapter holds that same list.
        curProducts.clear();
        curProducts.addAll(cate.pros);
        productAdapter.notifyDataSetChanged();
        cateAdapter.notifyDataSetChanged();
    }


    public void loadProList() {
        try {
            // execute() blocks until the server answers, so this runs on asyncLoadData's task
            // thread. Only a successful result is stored through SyncManager and reloaded; a
            // failed result or an exception leaves the lists as they were.
            ShopInfoResult result = (ShopInfoResult) HttpManager.getLocalApi()
                    .getShopInfo(makeParams("shop_id", ShopInfoUtils.get().getShopInfo().id + "")).execute().body();
            if (result.isSucceed()) {
                SyncManager.getInstance().refreshShopData(result);
                loadFromLocal();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so this needs a view created earlier.
        unbinder.unbind();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_clear:
                // Clearing the text fires the search watcher, which leaves search mode.
                etProSearch.setText("");
                break;
            case R.id.tv_add_temp_pro:
                new AddTempProDialog(getContext()) {
                    @Override
                    public boolean onConfirm(OrderPro orderPro) {
                        getMainActivity().addPro(orderPro);
                        return true;
                    }
                }.show();
                break;
        }
    }

    public void scanProduct(final String bar_code) {
        if (etProSearch.hasFocus()) {
            etProSearch.clearFocus();
        }
        if (TextUtils.isEmpty(bar_code)) {
            return;
        }
        System.out.println(bar_code);
        // The all category comes first in cates, so every product is checked there before its own
        // category, and the first match returns. For each product, style barcodes are tried before
        // its own bar_code.
        for (Cate cate : cates) {
            for (Product product : cate.pros) {
                for (ProStyle proStyle : product.stylelist) {//多规格扫码搜索
                    if (proStyle.bar_code.equals(bar_code)) {
                        // Stores the matched style on the shared product object before the order
                        // line is built from it.
                        product.mStyle = proStyle;
                        getMainActivity().addPro(new OrderPro(product));//加入购物车
                        return;
                    }
                }
                if (bar_code.equals(product.bar_code)) {
                    //多规格商品扫码搜索到，不能加入购物车，同时给出提示
                    if (product.stylelist != null && product.stylelist.size() > 0) {
                        MyToast.show(getContext(), "不能直接添加多规格商品，请扫规格商品码", true);
                    } else {
                        getMainActivity().addPro(new OrderPro(product));//加入购物车
                    }
                    return;
                }
            }
        }
    }

    /**
     * Recounts at once on the calling thread, and skips when the order fragment has no current
     * order. initView calls it after both adapters exist.
     */
    public void badgeRecount() {
        Order curOrder = getMainActivity().orderFragment.getCurOrder();
        if (curOrder != null)
            reCount(curOrder);
    }

    public void badgeRecount(final Order mCurOrder) {
        // Returns before the first initView, because reCount reads the data of both adapters. The
        // count runs on a task, and the listener then refreshes both grids.
        if (cateAdapter == null || productAdapter == null)
            return;
        TaskManager.getInstance().addCommand(new Task(new TaskListener() {
            @Override
            public void onTaskResult(Task task, boolean success) {
                cateAdapter.notifyDataSetChanged();
                productAdapter.notifyDataSetChanged();
            }
        }) {
            @Override
            public void exec() {
                reCount(mCurOrder);
            }


        });
    }

    /**
     * Resets each badge to 0 and then sums the line quantities, so removed lines drop out. For
     * lines of 2 of product 7 in category 3 and 1 of product 9 in category 5: category 3 gets 2,
     * category 5 gets 1 and the all category gets 3, while products 7 and 9 get 2 and 1.
     */
    private void reCount(Order mCurOrder) {
        for (Cate cate : cateAdapter.getData()) {
            cate.count = 0;
            for (OrderPro orderPro : mCurOrder.prolist) {
                if (orderPro.cateId == cate.id || cate.id == -10) {
                    cate.count += orderPro.num;
                }
            }
        }
        for (Product product : productAdapter.getData()) {
            product.count = 0;
            for (OrderPro orderPro : mCurOrder.prolist) {
                if (product.id == orderPro.proid) {
                    product.count += orderPro.num;
                }
            }
        }
    }

    public boolean onKeyevent(KeyEvent event) {
        // Key events go to HardKeyBoardHandle only while keyboard mode is checked, and the handler
        // is created once on first use; otherwise this returns false.
        if (cbKeyboardMode.isChecked()) {
            if (hardKeyBoardHandle == null) {
                hardKeyBoardHandle = new HardKeyBoardHandle(new HardKeyBoardHandle.HardKeyBoardInputListener() {
                    @Override
                    public void onEnter() {
                        // Enter adds the first search hit, so it does nothing unless the search
                        // text matches a product.
                        if (isSearch && products != null && products.size() > 0 && searchPros.size() > 0)
                            pickPro(searchPros.get(0));
                    }

                    @Override
                    public void onDel() {
                        // Removes the last character, and each setText re-runs the search watcher.
                        String input = etProSearch.getText().toString();
                        int length = input.length();
                        if (length > 0) {
                            etProSearch.setText(input.substring(0, length - 1));
                        }
                    }

                    @Override
                    public void onInput(String n) {
                        String input = etProSearch.getText().toString();
                        // Appends the key's text, which re-runs the search just like typing.
                        etProSearch.setText(input + n);
                    }
                });
            }
            return hardKeyBoardHandle.handle(event);
        }
        return false;
    }

    /**
     * Returns true when the search field is empty, and also when reading it fails.
     */
    public boolean hideKeyboardWhenTouch() {
        try {
            return TextUtils.isEmpty(etProSearch.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
