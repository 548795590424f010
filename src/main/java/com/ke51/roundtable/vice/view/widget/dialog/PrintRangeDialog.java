/*
 * Builds a dialog that either picks which products a printer prints or picks a USB device name,
 * depending on the type given when it is constructed. In product mode it loads every category from
 * the database and adds a pseudo-category with id -100. It then marks the categories and products
 * found in a comma-separated id string and shows two lists: the categories, and the products of
 * the last category touched. Checks live on the shared Cate and Product objects that both adapters
 * display, and getIds reads them back into a new id string when OK is pressed. In device mode it
 * fills a radio group with one button per name and reports the checked button's text.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.Cate;
import com.ke51.roundtable.vice.bean.Product;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.BaseRecyclerViewAdapter;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.ProSortAdapter;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.SimpleRecycleViewAdapter;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.util.ArrayList;
import java.util.List;

public class PrintRangeDialog extends BaseDialog {


    private Context context;

    private TextView title;
    private RelativeLayout dialogContent;
    private Button btOk;

    private OnFoodRangeCompleteListener foodRangeCompleteListener;
    /**
     * Mode values that initView and the OK handler switch on; any other value adds no inner
     * content, and OK then only dismisses.
     */
    public static final int SETTING_PRINT_FOOD_RANGE = 0;
    public static final int SETTING_PRINT_USB_DEVICENAME = 1;
    RadioButton rbFoodAll;
    RadioButton rbFoodSort;
    RadioGroup dialogRadiogroup;
    RecyclerView rvCate;
    RecyclerView rvPro;
    LinearLayout rlProList;
    TextView tvCateName;
    CheckBox cbAll;

    private ProSortAdapter mAdapterCate;
    /**
     * In product mode this is the category list shown in rvCate, ending with the -100
     * pseudo-category.
     */
    private List<Cate> mCurCates = new ArrayList<>();

    private SimpleRecycleViewAdapter<Product> mAdapterPro;
    /**
     * The list object is kept and refilled for each category, because mAdapterPro is built on it
     * once.
     */
    private List<Product> mCurPros = new ArrayList<Product>();
    private Cate mCurCate;

    /**
     * Saved selection as ids separated by commas, as getIds produces; empty means nothing to
     * restore.
     */
    private String ids = "";
    private int type;

    /**
     * Both constructors store their arguments before initView, which switches on type, and then
     * show the dialog, so a caller only has to construct it.
     */
    public PrintRangeDialog(Context context, OnFoodRangeCompleteListener foodRangeCompleteListener, String ids,
                            int type) {
        super(context);
        this.context = context;
        this.foodRangeCompleteListener = foodRangeCompleteListener;
        this.ids = ids;
        this.type = type;
        initView();
        show();
    }

    private String deviceName = "";

    private ArrayList<String> deviceNames;

    public PrintRangeDialog(Context context, OnFoodRangeCompleteListener foodRangeCompleteListener,
                            ArrayList<String> deviceNames, String deviceName, int type) {
        super(context);
        this.deviceName = deviceName;
        this.context = context;
        this.foodRangeCompleteListener = foodRangeCompleteListener;
        this.deviceNames = deviceNames;
        this.type = type;
        initView();
        show();
    }

    private void initView() {
        setContentView(R.layout.dialog_printer_setting);
        dialogContent = (RelativeLayout) findViewById(R.id.dialog_content);
        title = (TextView) findViewById(R.id.dialog_title);
        btOk = (Button) findViewById(R.id.dialog_btn_ok);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintRangeDialog.this.dismiss();
            }
        });
        switch (type) {
            case SETTING_PRINT_FOOD_RANGE:
                View.inflate(getContext(), R.layout.dialog_inner_pro_sort, dialogContent);
                ButterKnife.bind(this);
                getWindow().setBackgroundDrawableResource(R.color.transparent);
                title.setText("商品打印范围");
                // The result is appended to below, so queryAll must return a modifiable list.
                mCurCates = DaoManager.get().getCateDao().queryAll();
                Cate cate = new Cate();
                cate.name = "临时菜";
                // -100 marks this pseudo-category throughout: it gets no products here, is matched
                // as a literal in ids, and getIds writes it back as -100.
                cate.id = -100;
                mCurCates.add(cate);
                cbAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAllPro();
                    }
                });
                try {
                    if (!TextUtils.isEmpty(ids)) {
                        boolean has = false;
                        for (Cate c : mCurCates) {
                            //判断是否包括临时菜
                            if (c.id == -100 && ids.contains("-100")) {
                                c.checked = true;
                                has = true;
                                continue;
                            }
                            if (c.pros == null) continue;

                            for (Product pro : c.pros) {
                                // Both sides are wrapped in commas so that only whole ids match:
                                // with ids "12,3", the text ",12,3," contains ",3," but not ",2,",
                                // so product 2 stays unchecked.
                                if (("," + ids + ",").contains("," + pro.id + ",")) {
                                    pro.checked = true;
                                    c.checked = true;
                                    has = true;
                                }
                            }
                        }
                        // Only a saved selection that matched something switches to per-category
                        // mode and shows the category list.
                        if (has) {//如果需要展示
                            rbFoodSort.setChecked(true);
                            rvCate.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setupAdapter();
                break;
            case SETTING_PRINT_USB_DEVICENAME:
                View.inflate(getContext(), R.layout.dialog_inner_setting_usb_devicename, dialogContent);
                dialogRadiogroup = (RadioGroup) findViewById(R.id.dialog_radiogroup);
                // Clears the group's children so that only the buttons added below remain.
                dialogRadiogroup.removeAllViews();
                dialogRadiogroup.clearCheck();
                for (String name : deviceNames) {
                    View lineView = View.inflate(context, R.layout.list_item_radio, null);
                    RadioButton radioButton = (RadioButton) lineView.findViewById(R.id.rb_usb_device_name);
                    // Each button's id is a fixed base plus the name's first index in deviceNames,
                    // e.g. base+2 for the third name, so the group can track the checked button
                    // and the OK handler can find it by that id.
                    radioButton.setId(52843860 + deviceNames.indexOf(name));
                    radioButton.setText(name);
                    dialogRadiogroup.addView(radioButton);
                    if (name.equals(deviceName)) {
                        radioButton.setChecked(true);
                    }
                    // Adds a divider line into the group after each button.
                    View.inflate(context, R.layout.line_horizontal, dialogRadiogroup);
                }
                title.setText("USB设备名称");
                break;
        }
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case SETTING_PRINT_FOOD_RANGE:
                        if (foodRangeCompleteListener != null) {
                            foodRangeCompleteListener.OnFoodRangeComplete(type, getIds());
                        }
                        break;
                    case SETTING_PRINT_USB_DEVICENAME:
                        if (foodRangeCompleteListener != null) {
                            // With no button checked the group reports -1 and findViewById returns
                            // null, so the listener is skipped while the dialog still dismisses.
                            RadioButton checkedRadioButton = (RadioButton) PrintRangeDialog.this.findViewById
                                    (dialogRadiogroup.getCheckedRadioButtonId());
                            if (checkedRadioButton != null) {
                                foodRangeCompleteListener.OnFoodRangeComplete(type, checkedRadioButton.getText()
                                        .toString());
                            }
                        }
                        break;
                }
                dismiss();
            }
        });
    }


    private void setupAdapter() {
        mAdapterCate = new ProSortAdapter(getContext(), mCurCates);
        // A click on a category row copies the category's checked flag onto every one of its
        // products, so checking a category selects its whole product list.
        mAdapterCate.setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Cate>() {
            @Override
            public void onItemClick(Cate o, int position) {
                //勾选数据源
                if (o.pros == null) {
                    o.pros = new ArrayList<>();
                }
                // Only real categories warn when they are empty; the -100 pseudo-category never
                // has products.
                if (o.pros.size() == 0 && o.id != -100) {
                    toast("该分类下没有商品");
                }
                for (Product product : o.pros) {
                    product.checked = o.checked;
                }

                showProList(o);
            }
        });

        // The part-click listener only opens the product list and changes no checks.
        mAdapterCate.setPartOnClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Cate>() {
            @Override
            public void onItemClick(Cate o, int position) {
                showProList(o);
            }
        });
        rvCate.setAdapter(mAdapterCate);
        rvCate.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void selectAllPro() {
        // cbAll has already toggled when this runs, so its state is the new value to apply to
        // every listed product.
        boolean checked = cbAll.isChecked();
        cbAll.setTextColor(checked ? getContext().getResources().getColor(R.color.black) : getContext().getResources()
                .getColor(R.color.dark_gray));
        //更改明细缓存
        for (Product product : mCurPros) {
            product.checked = checked;
        }
        //刷新列表
        if (rvPro != null && !rvPro.isComputingLayout()) {
            if (mAdapterPro != null) {
                mAdapterPro.notifyDataSetChanged();
            }
        }
        //刷新主选项状态
        if (mCurCate == null || rvCate.isComputingLayout()) {
            return;
        }
        // Redraws only the current category's row after its products changed.
        mAdapterCate.notifyItemChanged(mCurCates.indexOf(mCurCate));
    }

    private void hideProList() {
        rlProList.setVisibility(View.GONE);
    }

    private void showProList(Cate cate) {
        rlProList.setVisibility(View.VISIBLE);
        mCurCate = cate;
        tvCateName.setText(cate.name);

        //刷新下级列表
        mCurPros.clear();
        // cate.pros must be non-null here; the item-click path creates an empty list first.
        mCurPros.addAll(cate.pros);
        // The product adapter is built once on mCurPros and reused for every later category.
        if (mAdapterPro == null) {
            mAdapterPro = new SimpleRecycleViewAdapter<Product>(getContext(), mCurPros, R.layout.list_item_range) {
                @Override
                protected void setup(final SimpleRecyclerHolder holder, int type, final Product data) {
                    final CheckBox cb = holder.findView(R.id.rb_food_range);
                    cb.setText(data.name);
                    // Rows are recycled: if the old listener were left in place, setChecked below
                    // would fire it and write this row's state into the product the row showed
                    // before.
                    cb.setOnCheckedChangeListener(null);//必须，取消之前的记忆
                    cb.setChecked(data.checked);
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Writes straight into the shared Product, which getIds later reads.
                            data.checked = isChecked;
                            //刷新主选项状态
                            if (mCurCate == null || rvCate.isComputingLayout()) {
                                return;
                            }
                            mAdapterCate.notifyItemChanged(mCurCates.indexOf(mCurCate));
                        }
                    });
                }
            };
            rvPro.setAdapter(mAdapterPro);
            rvPro.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        if (!rvPro.isComputingLayout()) {
            mAdapterPro.notifyDataSetChanged();
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_food_sort://分类设置
                // With no categories, the radio choice falls back to printing everything, though
                // the category list is still made visible.
                if (mAdapterCate.getData().size() == 0) {
                    MyToast.show(context, "还未添加商品分类", false);
                    rbFoodAll.setChecked(true);
                }
                rvCate.setVisibility(View.VISIBLE);
                break;
            case R.id.rv_cate://分类设置
                break;
            case R.id.rb_food_all://全部打印
                rvCate.setVisibility(View.GONE);
                hideProList();
                // Switching to print-all asks the category adapter to clear its selection, redraws
                // it, and hides both lists.
                mAdapterCate.clearIds();
                mAdapterCate.notifyDataSetChanged();
                break;
            case R.id.dialog_radiogroup://二级选项

                break;
        }

    }

    /**
     * Builds the id string with a leading comma and a comma after each id; for example, the
     * pseudo-category plus products 5 and 7 give ",-100,5,7,", and nothing checked gives just ",".
     * A product counts only when its category is also checked.
     */
    public String getIds() {
        String newIds = ",";
        for (Cate cate : mCurCates) {
            if (!cate.checked)
                continue;
            if (cate.id == -100) {//临时菜
                newIds += "-100,";
                continue;
            }
            // Every checked category other than -100 needs a non-null pros here.
            for (Product pro : cate.pros) {
                if (!pro.checked)
                    continue;
                newIds += pro.id + ",";
            }
        }

        // Print-all discards the built string and returns an empty one, the same value that means
        // no saved selection when passed back in.
        return rbFoodAll.isChecked() ? "" : newIds;
    }

    /**
     * Receives the dialog's type and the chosen value: the id string in product mode or the device
     * name in USB mode.
     */
    public interface OnFoodRangeCompleteListener {
        void OnFoodRangeComplete(int type, String value);
    }
}
