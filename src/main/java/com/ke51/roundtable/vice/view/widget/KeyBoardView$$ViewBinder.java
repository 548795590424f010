/*
 * Binds the number-pad widget's key views and routes their clicks into the widget. The `bind`
 * method creates an `InnerUnbinder`, whose constructor does all the work. It looks up each of the
 * 14 key views in `source`, stores it in the matching field of `target`, and attaches a debounced
 * click listener that calls `target.onViewClicked`. The unbinder keeps its own reference to every
 * view so that `unbind` can later clear the target's fields, detach every listener and release the
 * target, in that order.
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

/**
 * Takes a `KeyBoardView` subtype, so the field writes below reach the package-private view fields
 * declared on `KeyBoardView`.
 */
public class KeyBoardView$$ViewBinder<T extends KeyBoardView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Everything happens eagerly in the constructor, so the returned unbinder is already fully
    // bound; a missing or mistyped view fails here instead of on first click.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the 14 key views between binding and `unbind`; a null `target` marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends KeyBoardView> implements Unbinder {
    protected T target;

    /**
     * Each view field keeps the unbinder's own reference to one key view, so `unbind` can detach
     * its listener after the target's fields have been set to null.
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

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // `findRequiredView` throws when the layout has no view with this id, and the description
      // string goes into that error; the inflated layout must therefore contain every id used
      // below.
      view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
      // `castView` casts to the target field's type, here `TextView`; a view of another type under
      // this id makes binding fail at this point.
      target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
      view2131231413 = view;
      // Each key shares the same handler; `onViewClicked` tells keys apart by view id. The
      // debouncing base class drops a click that arrives while a previous click is still being
      // debounced, which keeps double taps from entering a digit twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
      target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
      view2131231532 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
      target.tvThree = finder.castView(view, R.id.tv_three, "field 'tvThree'");
      view2131231520 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onViewClicked'");
      target.tvFour = finder.castView(view, R.id.tv_four, "field 'tvFour'");
      view2131231371 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onViewClicked'");
      target.tvFive = finder.castView(view, R.id.tv_five, "field 'tvFive'");
      view2131231365 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_six, "field 'tvSix' and method 'onViewClicked'");
      target.tvSix = finder.castView(view, R.id.tv_six, "field 'tvSix'");
      view2131231508 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onViewClicked'");
      target.tvSeven = finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
      view2131231506 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight' and method 'onViewClicked'");
      target.tvEight = finder.castView(view, R.id.tv_eight, "field 'tvEight'");
      view2131231360 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_nine, "field 'tvNine' and method 'onViewClicked'");
      target.tvNine = finder.castView(view, R.id.tv_nine, "field 'tvNine'");
      view2131231407 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The double-zero key is bound like the single digits, so its label text is what the
      // listener receives.
      view = finder.findRequiredView(source, R.id.tv_double_zero, "field 'tvDoubleZero' and method 'onViewClicked'");
      target.tvDoubleZero = finder.castView(view, R.id.tv_double_zero, "field 'tvDoubleZero'");
      view2131231359 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zero, "field 'tvZero' and method 'onViewClicked'");
      target.tvZero = finder.castView(view, R.id.tv_zero, "field 'tvZero'");
      view2131231548 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The point key is also routed through the number path; `onClickNum` is where a second
      // decimal point is refused.
      view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onViewClicked'");
      target.tvPoint = finder.castView(view, R.id.tv_point, "field 'tvPoint'");
      view2131231451 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The delete key is a `RelativeLayout` container, not a `TextView`, so `onViewClicked`
      // handles it on a separate branch that does not read its text.
      view = finder.findRequiredView(source, R.id.keyboard_delete, "field 'keyboardDelete' and method 'onViewClicked'");
      target.keyboardDelete = finder.castView(view, R.id.keyboard_delete, "field 'keyboardDelete'");
      view2131230984 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // The confirm key is a `LinearLayout`; its click carries no value.
      view = finder.findRequiredView(source, R.id.keyboard_confirm, "field 'keyboardConfirm' and method 'onViewClicked'");
      target.keyboardConfirm = finder.castView(view, R.id.keyboard_confirm, "field 'keyboardConfirm'");
      view2131230983 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the field into a local so the cleared state can be checked once before anything is
      // modified.
      T target = this.target;
      // A second call to `unbind` throws instead of silently doing nothing, because `target` is
      // set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the widget's references to its key views so the widget no longer points at views
      // from the released layout.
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

      // Removing each listener matters because every anonymous listener captures `target`; while
      // one stays attached, the view keeps the widget reachable.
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

      // Done last, so that all the clearing above runs against a live target; this also arms the
      // check at the top for any later call.
      this.target = null;
    }
  }
}
