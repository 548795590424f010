/*
 * A grid menu dialog that opens itself as soon as it is built. The constructor sets the layout,
 * binds views, fills the grid from MenuBean.createMainMenu() and shows it. A tap on an item is
 * dispatched by the item's id, not its position. Most ids start an activity; the about entry opens
 * an AlertDialog. The printer entry may first ask for a password held in SPUtils. The dialog
 * dismisses after any item tap, and the cancel row dismisses it too.
 */
package com.ke51.roundtable.vice.view.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ke51.roundtable.vice.App;
import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.bean.MenuBean;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.activity.GoodsManagerActivity;
import com.ke51.roundtable.vice.view.activity.HandOverActivity;
import com.ke51.roundtable.vice.view.activity.OrderHistoryActivity;
import com.ke51.roundtable.vice.view.activity.PendingOrderActivity;
import com.ke51.roundtable.vice.view.activity.PrintRecordActivity;
import com.ke51.roundtable.vice.view.activity.PrinterSettingActivity;
import com.ke51.roundtable.vice.view.activity.SettingActivity;
import com.ke51.roundtable.vice.view.activity.VipSearchActivity;
import com.ke51.roundtable.vice.view.adapter.gridadapter.MenuAdapter;
import com.ke51.roundtable.vice.view.widget.MyToast;

import java.util.ArrayList;

public class MenuDialog extends BaseDialog {
    /**
     * Kept for starting activities and building the child dialogs from the listeners.
     */
    private Context context;
    /**
     * Filled by ButterKnife.bind; null until init runs.
     */
    RelativeLayout llCancel;

    ArrayList<MenuBean> menuBeans;
    GridView gvMenu;

    private MenuAdapter adapter;

    public MenuDialog(Context context) {
        super(context, 0);
        this.context = context;
        // init must run first: show() without it would display an unbound, empty dialog.
        init();
        show();
    }

    private void init() {
        setContentView(R.layout.dialog_menu);
        // Must follow setContentView, since views are looked up in the dialog's content.
        ButterKnife.bind(this);
        menuBeans = MenuBean.createMainMenu();
        adapter = new MenuAdapter(getContext(), menuBeans);
        gvMenu.setAdapter(adapter);
        gvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatching on the bean id lets the order of createMainMenu change without
                // breaking the routing; an unknown id falls through to dismiss.
                switch (menuBeans.get(position).id){
                    case MenuBean.MENU_ID_PENDING_ORDER:
                        context.startActivity(new Intent(context, PendingOrderActivity.class));
                        break;
                    case MenuBean.MENU_ID_HISTORY_ORDER:
                        context.startActivity(new Intent(context, OrderHistoryActivity.class));
                        break;
                    case MenuBean.MENU_ID_GOODS_MANAGER:
                        context.startActivity(new Intent(context, GoodsManagerActivity.class));
                        break;
                    case MenuBean.MENU_ID_MEMBER_MANAGER:
                        context.startActivity(new Intent(context, VipSearchActivity.class));
                        break;
                    case MenuBean.MENU_ID_PRINTER:
                        // With the flag set, the settings screen opens only when the typed text
                        // exactly equals the stored password; otherwise it opens at once.
                        if (SPUtils.getBoolean("print_set_password")) {
                            new RecycleInputDialog(context, "请输入打印机设置密码", "提示", 1, new RecycleInputDialog.OnConfirmListener() {
                                @Override
                                public void onConfirmClicked(String password) {
                                    // The password dialog outlives this menu, which is already
                                    // dismissed by the time this runs.
                                    if (SPUtils.getString("print_password", "").equals(password)) {
                                        context.startActivity(new Intent(context, PrinterSettingActivity.class));
                                    } else {
                                        MyToast.show(context, "打印机设置密码输入错误", false);
                                    }
                                }
                            }).show();
                        } else {
                            context.startActivity(new Intent(context, PrinterSettingActivity.class));
                        }
                        break;
                    case MenuBean.MENU_ID_RECORD_PRINT:
                        context.startActivity(new Intent(context, PrintRecordActivity.class));
                        break;
                    case MenuBean.MENU_ID_HANDOVER:
                        context.startActivity(new Intent(context, HandOverActivity.class));
                        break;
                    case MenuBean.MENU_ID_UPDATE:
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setTitle("客无忧副收银（" + App.getVersionName() + "）");
                        // The version name fills the format placeholder in the about string
                        // resource.
                        builder.setMessage(String.format(context.getResources().getString(R.string.about), App.getVersionName()));
                        builder.show();
                        break;
                    case MenuBean.MENU_ID_SETTING:
                        context.startActivity(new Intent(context, SettingActivity.class));
                        break;
                }
                // Runs for every tap, even the printer password path, so the menu closes before
                // the next screen shows.
                dismiss();

            }
        });
    }

    /**
     * Called by the binder's debounced click listener on the cancel row.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_cancle_menu) {
            dismiss();
        }
    }
}
