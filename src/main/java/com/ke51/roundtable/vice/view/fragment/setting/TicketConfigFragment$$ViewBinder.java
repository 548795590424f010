/*
 * Binds TicketConfigFragment's four print-option switches to views in its inflated layout, and
 * later releases them. bind returns an InnerUnbinder whose constructor does the lookups. The
 * fragment keeps that object and may call unbind only once, after which the switch fields are
 * null.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;
import com.suke.widget.SwitchButton;

public class TicketConfigFragment$$ViewBinder<T extends TicketConfigFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TicketConfigFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails if the id is missing or is not a SwitchButton, and the quoted text names
      // the field in that error.
      target.sbPrintQrcode = finder.findRequiredViewAsType(source, R.id.sb_print_qrcode, "field 'sbPrintQrcode'", SwitchButton.class);
      target.sbPrintHeader = finder.findRequiredViewAsType(source, R.id.sb_print_header, "field 'sbPrintHeader'", SwitchButton.class);
      target.sbPrintFooter = finder.findRequiredViewAsType(source, R.id.sb_print_footer, "field 'sbPrintFooter'", SwitchButton.class);
      target.sbPrintShowProPrice = finder.findRequiredViewAsType(source, R.id.sb_print_show_pro_price, "field 'sbPrintShowProPrice'", SwitchButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind is rejected because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sbPrintQrcode = null;
      target.sbPrintHeader = null;
      target.sbPrintFooter = null;
      target.sbPrintShowProPrice = null;

      this.target = null;
    }
  }
}
