/*
 * Binds the views of the inflated bottom-card layout to the fields of a BottomCardDayView, and
 * clears those fields again. bind finds each id under source with a required lookup and casts it
 * to the field's type. Its description string names the field. The six numbered text views go into
 * one list in order 1 to 6, which the card reads as indexes 0 to 5. unbind nulls the same four
 * fields.
 */
package raltafen.fineweather.widget.ui.widgets;

import android.view.View;
import android.widget.TextView;

import raltafen.fineweather.widget.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class BottomCardDayView$$ViewBinder<T extends BottomCardDayView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_container, "field 'additionalInfo'");
    target.additionalInfo = finder.castView(view, R.id.linear_container, "field 'additionalInfo'");
    view = finder.findRequiredView(source, R.id.bottom_card_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.bottom_card_stub, "field 'viewStub'");
    view = finder.findRequiredView(source, R.id.bottom_card_hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.bottom_card_hint, "field 'hint'");
    // List order sets the slot index, so bottom_card_1txt is textViewList.get(0).
    target.textViewList = Finder.listOf(finder.<TextView>findRequiredView(source, R.id.bottom_card_1txt, "field 'textViewList'"), finder.<TextView>findRequiredView(source, R.id.bottom_card_2txt, "field 'textViewList'"), finder.<TextView>findRequiredView(source, R.id.bottom_card_3txt, "field 'textViewList'"), finder.<TextView>findRequiredView(source, R.id.bottom_card_4txt, "field 'textViewList'"), finder.<TextView>findRequiredView(source, R.id.bottom_card_5txt, "field 'textViewList'"), finder.<TextView>findRequiredView(source, R.id.bottom_card_6txt, "field 'textViewList'"));
  }

  @Override public void unbind(T target) {
    target.additionalInfo = null;
    target.viewStub = null;
    target.hint = null;
    target.textViewList = null;
  }
}
