package com.dornebex.certification;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The real name's field (declared in sh_id_certification_dialog). */
public class LimitEditText extends EditText {
	/**
	 * Adds no limit of its own; it behaves as a plain EditText.
	 */
	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
