/*
 * Shows a product list fetched from the main cashier, lets the user filter it by category and by
 * search text, and sends bar code, price or stock edits back to the server. proList fills mData,
 * the full copy, and cates once. searchGoodsWithKeyword rebuilds goods, the list the adapter
 * shows, from mData using the current keyword and cate_id, and both text changes and category
 * picks run it again. Row edits arrive from the adapter through upDateResult and go to
 * updateProduct, which writes successful changes into mData and then refreshes the list.
 */
package com.ke51.roundtable.vice.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.net.http.CallbackPro;
import com.ke51.roundtable.vice.net.http.HttpManager;
import com.ke51.roundtable.vice.net.http.result.GoodsResult;
import com.ke51.roundtable.vice.util.DensityUtils;
import com.ke51.roundtable.vice.view.adapter.listadapter.GoodsClassAdapter;
import com.ke51.roundtable.vice.view.adapter.listadapter.GoodsManagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsManagerActivity extends BaseActivity implements GoodsManagerAdapter.upDateListener{

    /**
     * Categories for the popup; proList puts a made-up entry with id 0 at index 0 to stand for no
     * category filter.
     */
    private ArrayList<Cate> cates=new ArrayList<>();
    /**
     * Filtered list handed to goodsAdapter; it is always cleared and refilled in place, so the
     * adapter keeps the same list instance.
     */
    private ArrayList<Product> goods=new ArrayList<>();
    /**
     * Full product list as last loaded; filtering only reads from it.
     */
    private ArrayList<Product> mData=new ArrayList<>();
    private GoodsClassAdapter cateAdapter;
    private GoodsManagerAdapter goodsAdapter;
    /**
     * Current category filter; 0 matches every product.
     */
    private int   cate_id = 0;
    /**
     * Created on the first showPopupWindow call and reused after that.
     */
    private PopupWindow popupWindow;

    EditText editSearchGoods;

    ImageView ivClearSearchKeywordGoods;

    TextView tvClassification;
    ListView lvGoodsManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_manager);
        // Binding must come before initUI, which uses the bound views.
        ButterKnife.bind(this);
        initUI();
        proList();
    }

    private void  initUI(){
        // The lists are replaced before the adapter is built, so the adapter gets this goods
        // instance, and proList and the filter later fill that same instance.
        cates = new ArrayList<>();
        goods = new ArrayList<>();
        // Passing this as the listener makes row edits reach upDateResult.
        goodsAdapter = new GoodsManagerAdapter(GoodsManagerActivity.this, goods,this);
        lvGoodsManager.setAdapter(goodsAdapter);
        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.deep_gray));
        lvGoodsManager.setDivider(sage);
        lvGoodsManager.setDividerHeight(1);
        editSearchGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivClearSearchKeywordGoods.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearchKeywordGoods.setVisibility(View.GONE);
                }
                String keyword = s.toString();
                // The filter runs on every keystroke; emptying the field runs it too and restores
                // the full list for the current category.
                searchGoodsWithKeyword(keyword);
                if (goods != null && goodsAdapter != null) {
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_search_keyword_goods:
                // Clearing the text fires onTextChanged, which hides this icon and rebuilds the
                // list through the keyword filter.
                editSearchGoods.setText(null);
                break;
            case R.id.layout_show_classification:
                showPopupWindow(view);
                break;
            case R.id.tv_pending_back:
                GoodsManagerActivity.this.finish();
                break;
        }
    }

    // 分类窗
    private void showPopupWindow(View v) {
        View conentView = LayoutInflater.from(GoodsManagerActivity.this).inflate(R.layout.pop_window_goods_class, null);
        ListView lvGoodsClass = (ListView) conentView.findViewById(R.id.lv_goods_class);
        ColorDrawable sage = new ColorDrawable(getResources().getColor(R.color.deep_gray));
        lvGoodsClass.setDivider(sage);
        lvGoodsClass.setDividerHeight(2);

        int h = DensityUtils.dp2px(45f);
        // Each row is 45dp, so with 4 categories the height is 4 × 45dp; above 10 categories it
        // stops at 10 rows, 450dp, and the list scrolls.
        int H = h * cates.size();
        int wid = DensityUtils.dp2px(180f);//popWindow的宽度
        // Width and height are set only when the window is first created, so later calls keep the
        // first size.
        if (popupWindow == null)//popupWindow只创建一次
        {
            if (cates.size() > 10) {
                H = h * 10;
            }
            popupWindow = new PopupWindow(conentView, wid, H, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAsDropDown(v);
        cateAdapter = new GoodsClassAdapter(cates, GoodsManagerActivity.this);
        lvGoodsClass.setAdapter(cateAdapter);
        lvGoodsClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cate cate = cates.get(position);
                if (cate != null) {
                    // The new category is combined with the current search text, so both filters
                    // apply together.
                    cate_id = cate.id;
                    searchGoodsWithKeyword(editSearchGoods.getText().toString());
                    if (goods != null && goodsAdapter != null) {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    tvClassification.setText(cate.name);
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     * Clears goods, then adds matching products from mData in their original order. Matching is a
     * case-sensitive substring test on bar code or name, plus an equal cate_id unless cate_id is
     * 0. Example: keyword "12" and cate_id 3 keep a category 3 product with bar code "5012", and a
     * category 3 product named "A12", but drop a category 2 product named "A12".
     */
    private void searchGoodsWithKeyword(String keyword) {
        goods.clear();
        // With an empty keyword only the category test applies, and cate_id 0 copies everything.
        if (keyword.length() <= 0) {
            if (cate_id == 0) {
                goods.addAll( mData);
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    Product product = mData.get(i);
                    if (product.cate_id== cate_id) {
                        goods.add(product);
                    }
                }
            }
        } else {
            if (cate_id == 0) {
                for (int i = 0; i < mData.size(); i++) {
                    Product product = mData.get(i);
                    if (product.bar_code.contains(keyword)) {
                        goods.add(product);
                        // Skipping the name test after a bar code match stops a product that
                        // matches both from being added twice.
                        continue;
                    }
                    if (product.name.contains( keyword)) {
                        goods.add(product);
                    }
                }
            } else {
                for (int i = 0; i < mData.size(); i++) {
                    Product product = mData.get(i);
                    if (product.bar_code.contains(keyword)) {
                        if (product.cate_id== cate_id) {
                            goods.add(product);
                        }
                        // After a bar code match the name test is skipped even when the category
                        // fails, so no product is added twice.
                        continue;
                    }
                    if (product.name.contains( keyword)) {
                        if (product.cate_id== cate_id) {
                            goods.add(product);
                        }
                    }
                }
            }
        }
    }

    //副收银获取商品列表
    private void proList(){
        // Both the success path and the failure path dismiss the loading dialog.
        showLoadingDlg();
        HashMap<String,String>map=new HashMap<>();
        HttpManager.getServerApi().proListManager(map).enqueue(new CallbackPro<GoodsResult>(){

            @Override
            public void success(GoodsResult data) {
                // Posting to the main looper runs the list and adapter updates on the UI thread,
                // whatever thread delivers the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        // An errcode of "0" means success; any other value shows the server's
                        // errmsg and leaves the lists unchanged.
                        if (data.errcode.equals("0")){
                            goods.clear();
                            // goods and mData get the same Product objects, so later edits to
                            // entries in mData also show through goods.
                            goods.addAll(data.prolist);
                            mData.clear();
                            mData.addAll(data.prolist);
                            goodsAdapter.notifyDataSetChanged();
                            cates.clear();
                            // The made-up first category has id 0, so picking it sends the filter
                            // down its cate_id 0 branches, which show all categories.
                            Cate cate = new Cate();
                            cate.id = 0;
                            cate.name ="全部";
                            cates.add(cate);
                            cates.addAll(data.catelist);


                        }else {
                            toast(data.errmsg.toString());
                        }

                        dismissLoadingDlg();
                    }




                });
            }

            @Override
            public void failure(CallbackPro.ErrorType errorType, int statusCode) {
                // On failure a message is shown and the loaded lists are left as they were.
                toast("与主收银机通信异常，请检查网络后重试");
                dismissLoadingDlg();
            }


        });

    }

    //修改商品信息
    private void updateProduct(final String bar_code, final String price, final  String stock_sum, final int position){
        HashMap<String,String>map=new HashMap<>();
        // position indexes goods, the filtered list on screen, not mData.
        map.put("pro_id",""+goods.get(position).id);
        final String style_id = goods.get(position).style_id;
        // A product without a style sends "0" as its style_id.
        map.put("style_id",TextUtils.isEmpty(style_id)?"0":style_id);
        // Only non-null values are sent; upDateResult always passes exactly one non-null value.
        if (bar_code != null) {
            map.put("bar_code",bar_code);
        }
        if (price != null) {
            map.put("price", price);
        }
        if (stock_sum != null) {
            map.put("stock_sum",stock_sum);
        }

        HttpManager.getServerApi().updateProduct(map).enqueue(new CallbackPro<GoodsResult>(){

            @Override
            public void success(GoodsResult data) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        if (data.errcode.equals("0")){
                             // Finds the entry in mData with the edited product's id. When the
                             // product has a style_id other than "0", the entry's style_id must
                             // match too, which tells apart entries that share an id. Only the
                             // first matching entry is updated before the loop breaks.
                             for (int index = 0;index<mData.size();index++){
                                 if (mData.get(index).id == goods.get(position).id){
                                     if (!TextUtils.isEmpty(style_id)&& !style_id.equals("0")){
                                         if (mData.get(index).style_id.equals(style_id)){
                                             if (bar_code != null) {
                                                 mData.get(index).bar_code = bar_code;
                                             }
                                             if (price != null) {
                                                 mData.get(index).price = Float.parseFloat(price);
                                             }
                                             if (stock_sum != null) {
                                                 mData.get(index).stock_sum = Float.parseFloat(stock_sum);
                                             }
                                             break;
                                         }
                                     }else {
                                         if (bar_code != null) {
                                             mData.get(index).bar_code = bar_code;
                                         }
                                         if (price != null) {
                                             mData.get(index).price = Float.parseFloat(price);
                                         }
                                         if (stock_sum != null) {
                                             mData.get(index).stock_sum = Float.parseFloat(stock_sum);
                                         }
                                         break;
                                     }
                                 }
                            }
                            // goods holds the same objects as mData, so this refresh shows the new
                            // values.
                            goodsAdapter.notifyDataSetChanged();
                            toast("修改成功");
                            // Only a bar code change runs the filter again, because it can change
                            // whether the product still matches the search text; price and stock
                            // play no part in filtering.
                            if (bar_code != null) {
                                searchGoodsWithKeyword(editSearchGoods.getText().toString());
                                if (goods != null && goodsAdapter != null) {
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            }
                        }else {
                            toast(data.errmsg.toString());
                        }

                    }
                });
            }

            @Override
            public void failure(CallbackPro.ErrorType errorType, int statusCode) {
                toast("与主收银机通信异常，请检查网络后重试");

            }
        });
    }

    @Override
    public void upDateResult(String key, String value, int position) {
        // The key picks which single field updateProduct sends; an unknown key does nothing.
        if (key.equals("bar_code")){//条码
        updateProduct(value,null,null,position);
        }
        if (key.equals("price")){//价格
         updateProduct(null,value,null,position);
        }
        if (key.equals("stock_sum")){//剩余数量
        updateProduct(null,null,value,position);
        }
    }
}
