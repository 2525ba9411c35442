/*
 * Attaches a ManualInputTextViewHolder's title and content TextViews and detaches them in unbind.
 * It looks up the same tv_note_title and tv_note_content ids as the note holder, so the text item
 * layout must provide both.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class ManualInputTextAdapter$ManualInputTextViewHolder_ViewBinding implements Unbinder {
  private ManualInputTextAdapter.ManualInputTextViewHolder target;

  public ManualInputTextAdapter$ManualInputTextViewHolder_ViewBinding(
      ManualInputTextAdapter.ManualInputTextViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputTextAdapter.ManualInputTextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
