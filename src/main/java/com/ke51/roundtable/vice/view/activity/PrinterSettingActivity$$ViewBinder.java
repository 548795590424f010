/*
 * Connects the views of the printer settings layout to PrinterSettingActivity's fields and click
 * handlers, and later undoes that. bind creates an InnerUnbinder. Its constructor looks up each
 * required view by R.id through the supplied Finder, assigns it to the matching activity field,
 * and attaches a debouncing click listener that forwards to onClick or onViewClicked. Views that
 * carry a listener are also kept in the unbinder's own fields. That way unbind can clear the
 * activity's fields first and still reach those views to detach their listeners. bind must come
 * before unbind, and unbind may run only once.
 */
package com.ke51.roundtable.vice.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

/**
 * Holds no state of its own: each bind call builds a new InnerUnbinder, so binding the same
 * activity again yields a separate unbinder with its own listener references.
 */
public class PrinterSettingActivity$$ViewBinder<T extends PrinterSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // When the activity binds itself with ButterKnife.bind(this), target and source are the same
    // activity. The returned unbinder is the caller's only handle for releasing these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and each view that received a listener. Those listeners capture target,
   * so the activity stays reachable from its views until unbind detaches them.
   */
  protected static class InnerUnbinder<T extends PrinterSettingActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind. A null value is how unbind detects a
     * second call.
     */
    protected T target;

    /**
     * Kept apart from target.rlInnerPrinter because unbind nulls the activity fields before
     * detaching listeners. The same holds for each ...View field below.
     */
    private View rlInnerPrinterView;

    private View tvAddNetPrintView;

    private View textViewView;

    private View rlPrintNameView;

    private View rlPrintSpeView;

    private View rlPrintIpView;

    private View rlPrintPortView;

    private View rlPrintTypeView;

    private View rlPrintNotetypeView;

    private View rlPrintCountView;

    private View rlPrintFontSizeView;

    private View rlPrintOrderView;

    private View rlPrintFoodSortView;

    private View tvPrintSaveView;

    private View rlNetPrinterView;

    private View rlBtPrinterView;

    private View rlPrintBtAddressView;

    private View tvAddUsbPrintView;

    private View rlUsbPrinterView;

    /**
     * rvUsbPrint is the only printer list whose whole RecyclerView gets a click listener;
     * rvNetPrint and rvBtPrint are bound without one.
     */
    private View rvUsbPrintView;

    private View tvUpdatePrinterListView;

    private View rlPrintUsbDevicenameView;

    private View rlPrintUsbBrandView;

    /**
     * This view and ibDownloadConfigView forward clicks to onViewClicked instead of onClick.
     */
    private View ibUploadConfigView;

    private View ibDownloadConfigView;

    private View rlPrintLineFeedCountView;

    /**
     * The only reference to the back button. The activity declares no field for it, so unbind can
     * reach it solely through this one.
     */
    private View tvPendingBackView;

    /**
     * Binds in a fixed sequence. Each findRequiredView, castView or findRequiredViewAsType call
     * throws if its id is missing from the layout or the view has the wrong type. In that case the
     * fields bound before that point stay assigned and no unbinder is returned.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch reference reused for each clickable view, so the same View can be cast into the
      // field, remembered for unbind and given a listener.
      View view;
      // The description string appears only in the exception message when the view is absent,
      // naming both the field and the handler that depend on it.
      view = finder.findRequiredView(source, R.id.rl_inner_printer, "field 'rlInnerPrinter' and method 'onClick'");
      // castView checks the view already found against the field's declared type; it does not look
      // the view up again.
      target.rlInnerPrinter = finder.castView(view, R.id.rl_inner_printer, "field 'rlInnerPrinter'");
      rlInnerPrinterView = view;
      // DebouncingOnClickListener drops a tap while an earlier tap from any such listener is still
      // waiting for its reset post on the main thread. A fast double tap therefore reaches the
      // handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the clicked view. onClick dispatches on its id, so every listener here can share
          // one handler.
          target.onClick(p0);
        }
      });
      // tvAddNetPrint and rlNetPrinter both reach onClick, which handles the two ids alike by
      // opening a blank network printer form.
      view = finder.findRequiredView(source, R.id.tv_add_net_print, "field 'tvAddNetPrint' and method 'onClick'");
      target.tvAddNetPrint = finder.castView(view, R.id.tv_add_net_print, "field 'tvAddNetPrint'");
      tvAddNetPrintView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views that need no click handling go through findRequiredViewAsType, which finds and casts
      // in one call. The unbinder does not remember them, because they have no listener to remove.
      target.rvNetPrint = finder.findRequiredViewAsType(source, R.id.rv_net_print, "field 'rvNetPrint'", RecyclerView.class);
      // tvAddBtPrint is bound without a listener, unlike tvAddNetPrint and tvAddUsbPrint.
      target.tvAddBtPrint = finder.findRequiredViewAsType(source, R.id.tv_add_bt_print, "field 'tvAddBtPrint'", TextView.class);
      target.rvBtPrint = finder.findRequiredViewAsType(source, R.id.rv_bt_print, "field 'rvBtPrint'", RecyclerView.class);
      target.tvPrintSetting = finder.findRequiredViewAsType(source, R.id.tv_print_setting, "field 'tvPrintSetting'", TextView.class);
      target.tvPrintName = finder.findRequiredViewAsType(source, R.id.tv_print_name, "field 'tvPrintName'", TextView.class);
      view = finder.findRequiredView(source, R.id.textView, "field 'textView' and method 'onClick'");
      target.textView = finder.castView(view, R.id.textView, "field 'textView'");
      textViewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_print_name, "field 'rlPrintName' and method 'onClick'");
      target.rlPrintName = finder.castView(view, R.id.rl_print_name, "field 'rlPrintName'");
      rlPrintNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintSpe = finder.findRequiredViewAsType(source, R.id.tv_print_spe, "field 'tvPrintSpe'", TextView.class);
      // Each detail row pairs a TextView showing the current value with a clickable RelativeLayout
      // that opens its editor. Only the layout gets a listener.
      view = finder.findRequiredView(source, R.id.rl_print_spe, "field 'rlPrintSpe' and method 'onClick'");
      target.rlPrintSpe = finder.castView(view, R.id.rl_print_spe, "field 'rlPrintSpe'");
      rlPrintSpeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintIp = finder.findRequiredViewAsType(source, R.id.tv_print_ip, "field 'tvPrintIp'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_ip, "field 'rlPrintIp' and method 'onClick'");
      target.rlPrintIp = finder.castView(view, R.id.rl_print_ip, "field 'rlPrintIp'");
      rlPrintIpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintPort = finder.findRequiredViewAsType(source, R.id.tv_print_port, "field 'tvPrintPort'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_port, "field 'rlPrintPort' and method 'onClick'");
      target.rlPrintPort = finder.castView(view, R.id.rl_print_port, "field 'rlPrintPort'");
      rlPrintPortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintType = finder.findRequiredViewAsType(source, R.id.tv_print_type, "field 'tvPrintType'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_type, "field 'rlPrintType' and method 'onClick'");
      target.rlPrintType = finder.castView(view, R.id.rl_print_type, "field 'rlPrintType'");
      rlPrintTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rlPrintNotetype gets a listener here, but the activity later calls setClickable(false) on
      // it for Bluetooth and built-in printers, and that suppresses these taps.
      target.tvPrintNotetype = finder.findRequiredViewAsType(source, R.id.tv_print_notetype, "field 'tvPrintNotetype'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_notetype, "field 'rlPrintNotetype' and method 'onClick'");
      target.rlPrintNotetype = finder.castView(view, R.id.rl_print_notetype, "field 'rlPrintNotetype'");
      rlPrintNotetypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintCount = finder.findRequiredViewAsType(source, R.id.tv_print_count, "field 'tvPrintCount'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_count, "field 'rlPrintCount' and method 'onClick'");
      target.rlPrintCount = finder.castView(view, R.id.rl_print_count, "field 'rlPrintCount'");
      rlPrintCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintFontSize = finder.findRequiredViewAsType(source, R.id.tv_print_font_size, "field 'tvPrintFontSize'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_font_size, "field 'rlPrintFontSize' and method 'onClick'");
      target.rlPrintFontSize = finder.castView(view, R.id.rl_print_font_size, "field 'rlPrintFontSize'");
      rlPrintFontSizeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // SwitchButton toggles have no listeners. The activity reads most of their checked states
      // only when saving.
      target.sbPrintAuto = finder.findRequiredViewAsType(source, R.id.sb_print_auto, "field 'sbPrintAuto'", SwitchButton.class);
      target.sbPrintSettle = finder.findRequiredViewAsType(source, R.id.sb_print_settle, "field 'sbPrintSettle'", SwitchButton.class);
      target.rlPrintSettle = finder.findRequiredViewAsType(source, R.id.rl_print_settle, "field 'rlPrintSettle'", RelativeLayout.class);
      // Of the switch rows only rlPrintOrder is clickable. The other rows are bound as plain
      // RelativeLayouts so the activity can show or hide them in groups.
      target.sbPrintOrder = finder.findRequiredViewAsType(source, R.id.sb_print_order, "field 'sbPrintOrder'", SwitchButton.class);
      view = finder.findRequiredView(source, R.id.rl_print_order, "field 'rlPrintOrder' and method 'onClick'");
      target.rlPrintOrder = finder.castView(view, R.id.rl_print_order, "field 'rlPrintOrder'");
      rlPrintOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sbPrintRetreat = finder.findRequiredViewAsType(source, R.id.sb_print_retreat, "field 'sbPrintRetreat'", SwitchButton.class);
      target.rlPrintRetreat = finder.findRequiredViewAsType(source, R.id.rl_print_retreat, "field 'rlPrintRetreat'", RelativeLayout.class);
      target.sbPrintSingleline = finder.findRequiredViewAsType(source, R.id.sb_print_singleline, "field 'sbPrintSingleline'", SwitchButton.class);
      target.rlPrintSingleline = finder.findRequiredViewAsType(source, R.id.rl_print_singleline, "field 'rlPrintSingleline'", RelativeLayout.class);
      target.sbPrintBoth = finder.findRequiredViewAsType(source, R.id.sb_print_both, "field 'sbPrintBoth'", SwitchButton.class);
      target.sbPrintSort = finder.findRequiredViewAsType(source, R.id.sb_print_sort, "field 'sbPrintSort'", SwitchButton.class);
      target.rlPrintBoth = finder.findRequiredViewAsType(source, R.id.rl_print_both, "field 'rlPrintBoth'", RelativeLayout.class);
      target.rlPrintSort = finder.findRequiredViewAsType(source, R.id.rl_print_sort, "field 'rlPrintSort'", RelativeLayout.class);
      target.sbPrintFull = finder.findRequiredViewAsType(source, R.id.sb_print_full, "field 'sbPrintFull'", SwitchButton.class);
      target.rlPrintFull = finder.findRequiredViewAsType(source, R.id.rl_print_full, "field 'rlPrintFull'", RelativeLayout.class);
      // llPrintSettingRightContent is the detail panel that the activity switches between VISIBLE
      // and INVISIBLE.
      target.llPrintSettingRightContent = finder.findRequiredViewAsType(source, R.id.ll_print_setting_right_content, "field 'llPrintSettingRightContent'", LinearLayout.class);
      target.activityPrintSetting = finder.findRequiredViewAsType(source, R.id.activity_print_setting, "field 'activityPrintSetting'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rl_print_food_sort, "field 'rlPrintFoodSort' and method 'onClick'");
      target.rlPrintFoodSort = finder.castView(view, R.id.rl_print_food_sort, "field 'rlPrintFoodSort'");
      rlPrintFoodSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llPrintSettingLeftContent = finder.findRequiredViewAsType(source, R.id.ll_print_setting_left_content, "field 'llPrintSettingLeftContent'", LinearLayout.class);
      // tvPrintSave leads onClick to savePrinter.
      view = finder.findRequiredView(source, R.id.tv_print_save, "field 'tvPrintSave' and method 'onClick'");
      target.tvPrintSave = finder.castView(view, R.id.tv_print_save, "field 'tvPrintSave'");
      tvPrintSaveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintFoodSort = finder.findRequiredViewAsType(source, R.id.tv_print_food_sort, "field 'tvPrintFoodSort'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_net_printer, "field 'rlNetPrinter' and method 'onClick'");
      target.rlNetPrinter = finder.castView(view, R.id.rl_net_printer, "field 'rlNetPrinter'");
      rlNetPrinterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_bt_printer, "field 'rlBtPrinter' and method 'onClick'");
      target.rlBtPrinter = finder.castView(view, R.id.rl_bt_printer, "field 'rlBtPrinter'");
      rlBtPrinterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // rlPrintBtAddress opens the Bluetooth pairing dialog through onClick. The activity shows
      // this row only for Bluetooth printers.
      target.tvPrintBtAddress = finder.findRequiredViewAsType(source, R.id.tv_print_bt_address, "field 'tvPrintBtAddress'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_print_bt_address, "field 'rlPrintBtAddress' and method 'onClick'");
      target.rlPrintBtAddress = finder.castView(view, R.id.rl_print_bt_address, "field 'rlPrintBtAddress'");
      rlPrintBtAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_add_usb_print, "field 'tvAddUsbPrint' and method 'onClick'");
      target.tvAddUsbPrint = finder.castView(view, R.id.tv_add_usb_print, "field 'tvAddUsbPrint'");
      tvAddUsbPrintView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_usb_printer, "field 'rlUsbPrinter' and method 'onClick'");
      target.rlUsbPrinter = finder.castView(view, R.id.rl_usb_printer, "field 'rlUsbPrinter'");
      rlUsbPrinterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rv_usb_print, "field 'rvUsbPrint' and method 'onClick'");
      target.rvUsbPrint = finder.castView(view, R.id.rv_usb_print, "field 'rvUsbPrint'");
      rvUsbPrintView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintUsbDevicename = finder.findRequiredViewAsType(source, R.id.tv_print_usb_devicename, "field 'tvPrintUsbDevicename'", TextView.class);
      // tvUpdatePrinterList leads onClick to a confirmation dialog before printer configuration is
      // pulled through PrinterManager.
      view = finder.findRequiredView(source, R.id.tv_update_printer_list, "field 'tvUpdatePrinterList' and method 'onClick'");
      target.tvUpdatePrinterList = finder.castView(view, R.id.tv_update_printer_list, "field 'tvUpdatePrinterList'");
      tvUpdatePrinterListView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The USB device-name row opens a chooser of detected USB paths. The brand row below opens a
      // text dialog whose value is kept in preferences, not on the printer.
      view = finder.findRequiredView(source, R.id.rl_print_usb_devicename, "field 'rlPrintUsbDevicename' and method 'onClick'");
      target.rlPrintUsbDevicename = finder.castView(view, R.id.rl_print_usb_devicename, "field 'rlPrintUsbDevicename'");
      rlPrintUsbDevicenameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_print_usb_brand, "field 'rlPrintUsbBrand' and method 'onClick'");
      target.rlPrintUsbBrand = finder.castView(view, R.id.rl_print_usb_brand, "field 'rlPrintUsbBrand'");
      rlPrintUsbBrandView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvPrintUsbBrand = finder.findRequiredViewAsType(source, R.id.tv_print_usb_brand, "field 'tvPrintUsbBrand'", TextView.class);
      target.sbPrintThird = finder.findRequiredViewAsType(source, R.id.sb_print_third, "field 'sbPrintThird'", SwitchButton.class);
      target.rlPrintThird = finder.findRequiredViewAsType(source, R.id.rl_print_third, "field 'rlPrintThird'", RelativeLayout.class);
      target.sbPrintPlayBuzzer = finder.findRequiredViewAsType(source, R.id.sb_print_play_buzzer, "field 'sbPrintPlayBuzzer'", SwitchButton.class);
      target.rlPrintPlayBuzzer = finder.findRequiredViewAsType(source, R.id.rl_print_play_buzzer, "field 'rlPrintPlayBuzzer'", RelativeLayout.class);
      // The config upload and download buttons are the only views here routed to onViewClicked.
      view = finder.findRequiredView(source, R.id.ib_upload_config, "field 'ibUploadConfig' and method 'onViewClicked'");
      target.ibUploadConfig = finder.castView(view, R.id.ib_upload_config, "field 'ibUploadConfig'");
      ibUploadConfigView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_download_config, "field 'ibDownloadConfig' and method 'onViewClicked'");
      target.ibDownloadConfig = finder.castView(view, R.id.ib_download_config, "field 'ibDownloadConfig'");
      ibDownloadConfigView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvPrintLineFeedCount = finder.findRequiredViewAsType(source, R.id.tv_print_line_feed_count, "field 'tvPrintLineFeedCount'", TextView.class);
      // The activity caps the line-feed value at 10 when the dialog completes.
      view = finder.findRequiredView(source, R.id.rl_print_line_feed_count, "field 'rlPrintLineFeedCount' and method 'onClick'");
      target.rlPrintLineFeedCount = finder.castView(view, R.id.rl_print_line_feed_count, "field 'rlPrintLineFeedCount'");
      rlPrintLineFeedCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button binds a method but no field, so the description names only 'onClick' and
      // there is no castView step.
      view = finder.findRequiredView(source, R.id.tv_pending_back, "method 'onClick'");
      tvPendingBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor in three steps. Every activity field is set to null, then each
     * remembered clickable view loses its listener and is forgotten, and finally target is
     * cleared.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, instead of dereferencing views that
      // were cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the activity's view fields lets the view hierarchy be collected even if the
      // activity object outlives it.
      target.rlInnerPrinter = null;
      target.tvAddNetPrint = null;
      target.rvNetPrint = null;
      target.tvAddBtPrint = null;
      target.rvBtPrint = null;
      target.tvPrintSetting = null;
      target.tvPrintName = null;
      target.textView = null;
      target.rlPrintName = null;
      target.tvPrintSpe = null;
      target.rlPrintSpe = null;
      target.tvPrintIp = null;
      target.rlPrintIp = null;
      target.tvPrintPort = null;
      target.rlPrintPort = null;
      target.tvPrintType = null;
      target.rlPrintType = null;
      target.tvPrintNotetype = null;
      target.rlPrintNotetype = null;
      target.tvPrintCount = null;
      target.rlPrintCount = null;
      target.tvPrintFontSize = null;
      target.rlPrintFontSize = null;
      target.sbPrintAuto = null;
      target.sbPrintSettle = null;
      target.rlPrintSettle = null;
      target.sbPrintOrder = null;
      target.rlPrintOrder = null;
      target.sbPrintRetreat = null;
      target.rlPrintRetreat = null;
      target.sbPrintSingleline = null;
      target.rlPrintSingleline = null;
      target.sbPrintBoth = null;
      target.sbPrintSort = null;
      target.rlPrintBoth = null;
      target.rlPrintSort = null;
      target.sbPrintFull = null;
      target.rlPrintFull = null;
      target.llPrintSettingRightContent = null;
      target.activityPrintSetting = null;
      target.rlPrintFoodSort = null;
      target.llPrintSettingLeftContent = null;
      target.tvPrintSave = null;
      target.tvPrintFoodSort = null;
      target.rlNetPrinter = null;
      target.rlBtPrinter = null;
      target.tvPrintBtAddress = null;
      target.rlPrintBtAddress = null;
      target.tvAddUsbPrint = null;
      target.rlUsbPrinter = null;
      target.rvUsbPrint = null;
      target.tvPrintUsbDevicename = null;
      target.tvUpdatePrinterList = null;
      target.rlPrintUsbDevicename = null;
      target.rlPrintUsbBrand = null;
      target.tvPrintUsbBrand = null;
      target.sbPrintThird = null;
      target.rlPrintThird = null;
      target.sbPrintPlayBuzzer = null;
      target.rlPrintPlayBuzzer = null;
      target.ibUploadConfig = null;
      target.ibDownloadConfig = null;
      target.tvPrintLineFeedCount = null;
      target.rlPrintLineFeedCount = null;

      // Removing each listener breaks the view-to-activity link held by the anonymous listener,
      // which captured target when it was created. Nulling the field then drops the unbinder's own
      // hold on the view.
      rlInnerPrinterView.setOnClickListener(null);
      rlInnerPrinterView = null;
      tvAddNetPrintView.setOnClickListener(null);
      tvAddNetPrintView = null;
      textViewView.setOnClickListener(null);
      textViewView = null;
      rlPrintNameView.setOnClickListener(null);
      rlPrintNameView = null;
      rlPrintSpeView.setOnClickListener(null);
      rlPrintSpeView = null;
      rlPrintIpView.setOnClickListener(null);
      rlPrintIpView = null;
      rlPrintPortView.setOnClickListener(null);
      rlPrintPortView = null;
      rlPrintTypeView.setOnClickListener(null);
      rlPrintTypeView = null;
      rlPrintNotetypeView.setOnClickListener(null);
      rlPrintNotetypeView = null;
      rlPrintCountView.setOnClickListener(null);
      rlPrintCountView = null;
      rlPrintFontSizeView.setOnClickListener(null);
      rlPrintFontSizeView = null;
      rlPrintOrderView.setOnClickListener(null);
      rlPrintOrderView = null;
      rlPrintFoodSortView.setOnClickListener(null);
      rlPrintFoodSortView = null;
      tvPrintSaveView.setOnClickListener(null);
      tvPrintSaveView = null;
      rlNetPrinterView.setOnClickListener(null);
      rlNetPrinterView = null;
      rlBtPrinterView.setOnClickListener(null);
      rlBtPrinterView = null;
      rlPrintBtAddressView.setOnClickListener(null);
      rlPrintBtAddressView = null;
      tvAddUsbPrintView.setOnClickListener(null);
      tvAddUsbPrintView = null;
      rlUsbPrinterView.setOnClickListener(null);
      rlUsbPrinterView = null;
      rvUsbPrintView.setOnClickListener(null);
      rvUsbPrintView = null;
      tvUpdatePrinterListView.setOnClickListener(null);
      tvUpdatePrinterListView = null;
      rlPrintUsbDevicenameView.setOnClickListener(null);
      rlPrintUsbDevicenameView = null;
      rlPrintUsbBrandView.setOnClickListener(null);
      rlPrintUsbBrandView = null;
      ibUploadConfigView.setOnClickListener(null);
      ibUploadConfigView = null;
      ibDownloadConfigView.setOnClickListener(null);
      ibDownloadConfigView = null;
      rlPrintLineFeedCountView.setOnClickListener(null);
      rlPrintLineFeedCountView = null;
      // The back button has no target field to clear above, so this is its only cleanup.
      tvPendingBackView.setOnClickListener(null);
      tvPendingBackView = null;

      // Cleared last, so the null check at the top stays the single guard against repeated calls.
      this.target = null;
    }
  }
}
