/*
 * Attaches a ManualInputNoteViewHolder's title and content TextViews, found by the note layout's
 * ids, and detaches them in unbind. The description string passed with each lookup names the field
 * in the error raised when that view is missing.
 */
package com.evmelin.Telecarecloud.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmelin.Telecarecloud.R;

public class ManualInputTextAdapter$ManualInputNoteViewHolder_ViewBinding implements Unbinder {
  private ManualInputTextAdapter.ManualInputNoteViewHolder target;

  public ManualInputTextAdapter$ManualInputNoteViewHolder_ViewBinding(
      ManualInputTextAdapter.ManualInputNoteViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tv_note_content, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputTextAdapter.ManualInputNoteViewHolder target = this.target;
    // The target was already cleared by an earlier unbind, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
