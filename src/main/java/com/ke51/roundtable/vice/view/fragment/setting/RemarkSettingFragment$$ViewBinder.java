/*
 * Binds the note-settings views (the input field, two status texts and the list) to
 * RemarkSettingFragment fields. No click listeners are attached, so unbind only has to null those
 * four fields.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

public class RemarkSettingFragment$$ViewBinder<T extends com.ke51.roundtable.vice.view.fragment.setting.RemarkSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.fragment.setting.RemarkSettingFragment> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if its id is absent from source or has another type, and the quoted text
     * names the field in that message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.editNoteSet = finder.findRequiredViewAsType(source, R.id.edit_note_set, "field 'editNoteSet'", EditText.class);
      target.tvNoteSetDefault = finder.findRequiredViewAsType(source, R.id.tv_note_set_default, "field 'tvNoteSetDefault'", TextView.class);
      target.tvNoteSetTip = finder.findRequiredViewAsType(source, R.id.tv_note_set_tip, "field 'tvNoteSetTip'", TextView.class);
      target.lvNoteSet = finder.findRequiredViewAsType(source, R.id.lv_note_set, "field 'lvNoteSet'", ListView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of silently succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.editNoteSet = null;
      target.tvNoteSetDefault = null;
      target.tvNoteSetTip = null;
      target.lvNoteSet = null;

      this.target = null;
    }
  }
}
