/*
 * Binds each key of a KeyBoardViewForPay's inflated layout to its field on the target and routes
 * every key's click to target.onViewClicked, then undoes both on unbind. bind only creates an
 * InnerUnbinder, whose constructor does all lookups, casts and listener wiring. The unbinder keeps
 * its own reference to each view it put a listener on, so unbind can detach listeners after the
 * target's fields are already nulled. Binding has to run after the keypad layout is inflated into
 * the source, and unbind is valid only once per bind.
 */
package com.ke51.roundtable.vice.view.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ke51.roundtable.vice.R;

// Generated code from Butter Knife. Do not modify!
public class KeyBoardViewForPay$$ViewBinder<T extends com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay> implements ViewBinder<T> {
  /**
   * All lookups happen inside the InnerUnbinder constructor, so a missing or wrongly typed key
   * view makes this call fail before any caller gets an Unbinder.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target plus one View per wired listener, giving unbind what it needs to
   * reverse every binding the constructor made.
   */
  protected static class InnerUnbinder<T extends com.ke51.roundtable.vice.view.widget.KeyBoardViewForPay> implements Unbinder {
    /**
     * Doubles as the "still bound" marker: unbind nulls it, and a second unbind then sees null and
     * throws.
     */
    protected T target;

    /**
     * Each of these View fields holds the view that one key's listener was set on, kept apart from
     * the target's fields because unbind clears those before removing listeners.
     */
    private View view2131231413;

    private View view2131231532;

    private View view2131231520;

    private View view2131231371;

    private View view2131231365;

    private View view2131231508;

    private View view2131231506;

    private View view2131231360;

    private View view2131231407;

    private View view2131231359;

    private View view2131231548;

    private View view2131231451;

    private View view2131230984;

    private View view2131230983;

    private View view2131231363;

    private View view2131231414;

    private View view2131231533;

    private View view2131231366;

    /**
     * Repeats the same four steps for each of the 18 keys: find the required view, cast it to the
     * target field's type, remember it, and attach a click listener that calls onViewClicked.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // One local is reused for every key, since each view is stored in its own field right after
      // it is found.
      View view;
      // findRequiredView throws when the id is absent from source; the description string is what
      // that error message names.
      view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
      // castView checks the found view against the field's type, so changing a key in the layout
      // to another view class fails here rather than at first use.
      target.tvOne = (TextView) finder.castView(view, R.id.tv_one, "field 'tvOne'");
      view2131231413 = view;
      // Butter Knife's DebouncingOnClickListener drops a repeat click that arrives before it
      // re-enables, so rapid double taps on keys are not delivered twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view itself is passed on, and onViewClicked tells keys apart only by its
          // id.
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
      target.tvTwo = (TextView) finder.castView(view, R.id.tv_two, "field 'tvTwo'");
      view2131231532 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
      target.tvThree = (TextView) finder.castView(view, R.id.tv_three, "field 'tvThree'");
      view2131231520 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
      target.tvFour = (TextView) finder.castView(view, R.id.tv_four, "field 'tvFour'");
      view2131231371 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
      target.tvFive = (TextView) finder.castView(view, R.id.tv_five, "field 'tvFive'");
      view2131231365 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_six, "field 'tvSix' and method 'onViewClicked'");
      target.tvSix = (TextView) finder.castView(view, R.id.tv_six, "field 'tvSix'");
      view2131231508 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onViewClicked'");
      target.tvSeven = (TextView) finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
      view2131231506 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight' and method 'onViewClicked'");
      target.tvEight = (TextView) finder.castView(view, R.id.tv_eight, "field 'tvEight'");
      view2131231360 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_nine, "field 'tvNine' and method 'onViewClicked'");
      target.tvNine = (TextView) finder.castView(view, R.id.tv_nine, "field 'tvNine'");
      view2131231407 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_double_zero, "field 'tvDoubleZero' and method 'onViewClicked'");
      target.tvDoubleZero = (TextView) finder.castView(view, R.id.tv_double_zero, "field 'tvDoubleZero'");
      view2131231359 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zero, "field 'tvZero' and method 'onViewClicked'");
      target.tvZero = (TextView) finder.castView(view, R.id.tv_zero, "field 'tvZero'");
      view2131231548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onViewClicked'");
      target.tvPoint = (TextView) finder.castView(view, R.id.tv_point, "field 'tvPoint'");
      view2131231451 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The delete key is a RelativeLayout rather than a TextView; onViewClicked handles it by id
      // without casting it.
      view = finder.findRequiredView(source, R.id.keyboard_delete, "field 'keyboardDelete' and method 'onViewClicked'");
      target.keyboardDelete = (RelativeLayout) finder.castView(view, R.id.keyboard_delete, "field 'keyboardDelete'");
      view2131230984 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // Confirm is a LinearLayout, bound and wired like the others, so it also reaches
      // onViewClicked.
      view = finder.findRequiredView(source, R.id.keyboard_confirm, "field 'keyboardConfirm' and method 'onViewClicked'");
      target.keyboardConfirm = (LinearLayout) finder.castView(view, R.id.keyboard_confirm, "field 'keyboardConfirm'");
      view2131230983 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The four fixed-amount keys are wired exactly like the digit keys, so their label text is
      // what gets appended.
      view = finder.findRequiredView(source, R.id.tv_fifty, "field 'tvFifty' and method 'onViewClicked'");
      target.tvFifty = (TextView) finder.castView(view, R.id.tv_fifty, "field 'tvFifty'");
      view2131231363 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_one_hundred, "field 'tvOneHundred' and method 'onViewClicked'");
      target.tvOneHundred = (TextView) finder.castView(view, R.id.tv_one_hundred, "field 'tvOneHundred'");
      view2131231414 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_two_hundred, "field 'tvTwoHundred' and method 'onViewClicked'");
      target.tvTwoHundred = (TextView) finder.castView(view, R.id.tv_two_hundred, "field 'tvTwoHundred'");
      view2131231533 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_five_hundred, "field 'tvFiveHundred' and method 'onViewClicked'");
      target.tvFiveHundred = (TextView) finder.castView(view, R.id.tv_five_hundred, "field 'tvFiveHundred'");
      view2131231366 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * Reverses the constructor: clears the target's view fields, detaches every listener and drops
     * all held references.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here, because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling these fields lets the target's views be released even while the target itself is
      // still referenced.
      target.tvOne = null;
      target.tvTwo = null;
      target.tvThree = null;
      target.tvFour = null;
      target.tvFive = null;
      target.tvSix = null;
      target.tvSeven = null;
      target.tvEight = null;
      target.tvNine = null;
      target.tvDoubleZero = null;
      target.tvZero = null;
      target.tvPoint = null;
      target.keyboardDelete = null;
      target.keyboardConfirm = null;
      target.tvFifty = null;
      target.tvOneHundred = null;
      target.tvTwoHundred = null;
      target.tvFiveHundred = null;

      // Listeners are removed through the unbinder's own references, since the target fields
      // holding the same views were already cleared above.
      view2131231413.setOnClickListener(null);
      view2131231413 = null;
      view2131231532.setOnClickListener(null);
      view2131231532 = null;
      view2131231520.setOnClickListener(null);
      view2131231520 = null;
      view2131231371.setOnClickListener(null);
      view2131231371 = null;
      view2131231365.setOnClickListener(null);
      view2131231365 = null;
      view2131231508.setOnClickListener(null);
      view2131231508 = null;
      view2131231506.setOnClickListener(null);
      view2131231506 = null;
      view2131231360.setOnClickListener(null);
      view2131231360 = null;
      view2131231407.setOnClickListener(null);
      view2131231407 = null;
      view2131231359.setOnClickListener(null);
      view2131231359 = null;
      view2131231548.setOnClickListener(null);
      view2131231548 = null;
      view2131231451.setOnClickListener(null);
      view2131231451 = null;
      view2131230984.setOnClickListener(null);
      view2131230984 = null;
      view2131230983.setOnClickListener(null);
      view2131230983 = null;
      view2131231363.setOnClickListener(null);
      view2131231363 = null;
      view2131231414.setOnClickListener(null);
      view2131231414 = null;
      view2131231533.setOnClickListener(null);
      view2131231533 = null;
      view2131231366.setOnClickListener(null);
      view2131231366 = null;

      // Clearing target is what makes any later unbind fail at the guard above.
      this.target = null;
    }
  }
}
