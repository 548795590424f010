/*
 * Shows a dialog for changing the chosen items in each group of a set-meal order product and hands
 * the edited result to a subclass. The constructor copies the given OrderPro, clears every group's
 * selection flag and remembers, per group, the first product with a nonzero count, then shows the
 * dialog. A list shows the groups with their selected totals, and a three-column grid shows the
 * products of the chosen group. Tapping a group reloads the grid, while product taps and
 * plus/minus change counts only when the original is uncooked. All edits go to the copy; confirm
 * gives each product a fresh id and passes the copy to onComfirm.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.OrderPro;
import com.ke51.roundtable.vice.bean.Package;
import com.ke51.roundtable.vice.view.adapter.listadapter.CommonAdapter;
import com.ke51.roundtable.vice.view.adapter.listadapter.ViewHolder;
import com.ke51.roundtable.vice.view.adapter.recycleadapter.PackageProAdapter;
import com.ke51.roundtable.vice.view.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PackageDialg extends BaseDialog {
    /**
     * The view fields are assigned by the view binder during init and nulled by its unbind, so
     * they cannot be private.
     */
    Button btnConfirm;
    RelativeLayout layoutCancle;
    ListView lvCate;
    RecyclerView rvProduct;
    TextView tvPackageName;
    TextView tvTotal;
    TextView tvTotalLabel;

    private CommonAdapter mAdapterGroup;
    private PackageProAdapter mAdapterPro;
    /**
     * Group whose products fill the grid; set by selectGroup and null until the first group is
     * selected.
     */
    private Package.Group mCurGroup;
    /**
     * Product last tapped in the current group; reset to null on every group change, so plus and
     * minus work only after a tap in that group.
     */
    private Package.Group.SubPro mCurPro;

    /**
     * The list handed once to the grid adapter; selectGroup refills it in place rather than
     * replacing it, so the adapter keeps seeing the same list.
     */
    private ArrayList<Package.Group.SubPro> mCurPros = new ArrayList<>();
    /**
     * Per group id, the product picked most recently, or at start the first one with a nonzero
     * count; when a limit is hit it lets the earlier pick be zeroed.
     */
    private HashMap<String, Package.Group.SubPro> mLastProMap = new HashMap<>();

    private OrderPro mProOriginal; //原套餐
    private OrderPro mProCppy; //计算用拷贝套餐
    public ArrayList<Package.Group> mGrplist;


    /**
     * When false, no product click listener is set, so counts cannot be changed in this dialog.
     */
    private boolean canOp;

    public PackageDialg(Context context,
                        OrderPro pro //传递进来的原套餐
    ) {
        super(context);
        mProOriginal = pro;

        // mGrplist is the copy's group list, so the views, the counts being edited and the confirm
        // result all work on the same objects.
        mProCppy = mProOriginal.copy();
        mGrplist = mProCppy.getPackage().getGrplist();
        this.canOp = mProOriginal.isUnCooked(); //未制作的菜允许修改

        // init must run before show because it sets the content view and binds the views.
        init();
        show();
    }

    private void init() {
        setContentView(R.layout.dialog_package);
        ButterKnife.bind(this);

        //初始化记住跟复原依据
        for (Package.Group group: mGrplist) {
            group.isSelected = false;
            for (Package.Group.SubPro subPro: group.prolist) {
                if (subPro.num > 0) {
                    mLastProMap.put(group.id, subPro); //用分组id来记忆商品
                    break;
                }
            }
        }

        tvPackageName.setText(mProCppy.name);
        tvTotal.setText(mProCppy.getRealPrice() + "元");

        setupAdapter();
    }

    private void setupAdapter() {
        mAdapterGroup = new CommonAdapter<Package.Group>(getContext(), mGrplist, R.layout.item_package_cate) {
            @Override
            public void convert(ViewHolder holder, Package.Group group, int position) {
                int totalNum = 0;
                for (Package.Group.SubPro pro: group.prolist) {
                    totalNum += pro.num;
                }

                // A positive max shows as name(selected/max), for example name(1/2); a max of 0 or
                // less shows only name(selected).
                if (group.max > 0) {
                    holder.setText(R.id.tv_string, group.name + "(" + totalNum + "/" + group.max + ")");
                } else {
                    holder.setText(R.id.tv_string, group.name + "(" + totalNum + ")");
                }

                if (group.isSelected) {
                    holder.getConvertView().setBackgroundResource(R.color.gray);
                    holder.setTextColor(R.id.tv_string, PackageDialg.this.getContext().getResources().getColor(R.color.blue));
                } else {
                    holder.getConvertView().setBackgroundResource(R.color.white);
                    holder.setTextColor(R.id.tv_string, PackageDialg.this.getContext().getResources().getColor(R.color.text_normal));
                }
            }
        };

        lvCate.setAdapter(mAdapterGroup);
        // A group tap only changes which group is shown; counts are untouched.
        lvCate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectGroup(position);
            }
        });

        mAdapterPro = new PackageProAdapter(getContext(), mCurPros);
        // Three columns, matching the column count given to the divider decoration.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        rvProduct.setLayoutManager(manager);
        rvProduct.addItemDecoration(new DividerGridItemDecoration(3, 20, true));
        rvProduct.setAdapter(mAdapterPro);
        if (canOp) {
            mAdapterPro.setOnItemClickLitener(new PackageProAdapter.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    //查看上次选的是否有数量
                    Package.Group.SubPro lastProItem = mLastProMap.get(mCurGroup.id);

                    // Even past a limit, the tap still selects the product; the limit checks only
                    // show a message and, when the tapped product is at 0, zero the group's
                    // earlier pick so the choice moves to the new product.
                    mCurPro = mCurPros.get(position);
                    float countPro = mCurPro.num;
                    int countGroup = getSelectedGroupNum(mCurGroup);
                    // Example: group max 1 with A at 1, then tapping B at 0 zeroes A; the recount
                    // below gives 0, so the group num becomes 1 and B is set to 1, which switches
                    // the choice from A to B.
                    if (mCurGroup.max != 0 && countGroup >= mCurGroup.max) {
                        toast("该分组最多可选" + mCurGroup.max + "个");

                        //查看上次选的是否有数量，没有的话返回选
                        if (lastProItem != null && mCurPro.num == 0) {
                            lastProItem.num = 0;
                        }
                    }

                    if (mCurPro.max != 0 && countPro >= mCurPro.max) {
                        toast("该商品最多可选" + mCurPro.max + "个");
                        countPro = mCurPro.num;

                        //查看上次选的是否有数量，没有的话返回选
                        if (lastProItem != null && mCurPro.num == 0) {
                            lastProItem.num = 0;
                        }
                    }

                    // Counted again because the checks above may have just zeroed the earlier
                    // pick.
                    countGroup = getSelectedGroupNum(mCurGroup);
                    // Gives 1 for an empty group, and the current count if the tapped product
                    // already has at least 1. Otherwise it adds one while under max or when max
                    // is 0. Example: max 3, count 2, tapped product at 0 gives 3.
                    mCurGroup.num = (countGroup == 0) ? 1 : (countPro >= 1) ? countGroup : (mCurGroup.max == 0 || countGroup < mCurGroup.max) ? ++countGroup : countGroup;
                    //ui记录商品的数量为0 选中后设为1
                    if (mCurPro.num == 0) mCurPro.num = 1;
                    // This tap becomes the group's earlier pick for the next limit check.
                    mLastProMap.put(mCurGroup.id, mCurPro);
                    mAdapterPro.setClickPosition(position);
                    //要把结果set回去。然后notifydatasetchanged
                    notifyDataSetChanged();
                }

                @Override
                public void onAddProduct() {
                    // Plus and minus act on the last tapped product, so a tap in the current group
                    // must come first.
                    if (mCurPro == null) {
                        toast("未选中商品");
                        return;
                    }
                    float ori = mCurPro.num;
                    int groupSelectNum = getSelectedGroupNum(mCurGroup);

                    // Example: group max 3 with 3 already selected refuses the add before the
                    // product limit is checked.
                    if (mCurGroup.max != 0 && groupSelectNum >= mCurGroup.max) {
                        toast("该分组最多可选" + mCurGroup.max + "个");
                        return;
                    }

                    if (mCurPro.max != 0 && ori >= mCurPro.max) {
                        toast("该商品最多可选" + mCurPro.max + "个");
                        return;
                    }

                    float newProNum = ori + 1;
                    // The group and product counts rise together, so the group num stays equal to
                    // the new sum of its product counts.
                    mCurGroup.num = ++groupSelectNum;
                    mCurPro.num = newProNum;
                    notifyDataSetChanged();
                }

                @Override
                public void onMinusProduct() {
                    if (mCurPro == null) {
                        toast("未选中商品");
                        return;
                    }

                    float ori = mCurPro.num;
                    int groupSelectNum = getSelectedGroupNum(mCurGroup);

                    // At 0 nothing is taken off, so counts never go below zero; the group num is
                    // still reset to the current sum.
                    if (ori >= 1) {
                        ori -= 1;
                        groupSelectNum--;
                    }

                    mCurGroup.num = groupSelectNum;
                    mCurPro.num = ori;
                    notifyDataSetChanged();
                }
            });
        }
        // Called after mAdapterPro exists because selectGroup calls setClickPosition on it; with
        // no groups, nothing is shown and mCurGroup stays null.
        if (mGrplist.size() > 0) selectGroup(0);
    }

    private void notifyDataSetChanged() {
        if (mAdapterPro != null) mAdapterPro.notifyDataSetChanged();
        if (mAdapterGroup != null) mAdapterGroup.notifyDataSetChanged();
    }

    /**
     * Adds each product's num into an int; the compound add drops the fraction at every step, so
     * 1.5 plus 1.5 gives 2.
     */
    private int getSelectedGroupNum(Package.Group group) {
        int total = 0;
        for (Package.Group.SubPro pro: group.prolist) {
            total += pro.num;
        }

        return total;
    }

    /**
     * Moves the highlight flag to the new group, refills the grid list with its products, and
     * clears the tapped product and the grid highlight.
     */
    private void selectGroup(int position) {
        if (mCurGroup != null) mCurGroup.isSelected = false;
        mCurGroup = mGrplist.get(position);
        mCurGroup.isSelected = true;
        mCurPros.clear();
        mCurPros.addAll(mCurGroup.prolist);

        //记得在这里清除状态
        mCurPro = null;
        mAdapterPro.setClickPosition(-1);

        //要把结果set回去。然后notifydatasetchanged
        notifyDataSetChanged();
    }

    private void selectSubPro(int position) {

        mCurPro = mCurGroup.prolist.get(position);
    }

    /**
     * Receives clicks from both bound views; the dialog closes only when the subclass hook returns
     * true, so a false return keeps it open.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm:
                /*进行数据更新*/
                ArrayList<Package.Group> list = mProCppy.getPackage().getGrplist();
                // Every product in the copy gets a new id made from its proid before the copy is
                // handed out.
                for (Package.Group grp: list) {
                    for (Package.Group.SubPro pro: grp.prolist) {
                        pro.id = OrderPro.generateOrderProId(pro.proid);
                    }
                }

                mProCppy.setPackage(mProCppy.getPackage());
                if (onComfirm(mProCppy)) dismiss();
                break;

            case R.id.layout_cancle:
                if (onCancel()) dismiss();

                break;
            default:
                break;
        }
    }

    /**
     * Receives the edited copy; return true to close the dialog.
     */
    public abstract boolean onComfirm(OrderPro orderPro);

    /**
     * Closes on cancel unless a subclass overrides this to return false.
     */
    public boolean onCancel() {
        return true;
    }

}
