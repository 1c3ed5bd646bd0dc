/*
 * A LinearLayout that inflates a layout holding one TextView and adds it as its only child. When
 * XML attributes are given, the label is set from the first TipsButton styled attribute; setText
 * changes the label afterwards.
 */
package se.pelrero.smesol.customresources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.pelrero.smesol.R;

public class TipsButton extends LinearLayout {

    private TextView textView;

    public TipsButton(Context context) {
        super(context);
        init(context);
    }

    public TipsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TipsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating comes first because the text below is written into textView, which stays null
        // until init(context) has run.
        init(context);

        if (attrs == null) {
            return;
        }

        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TipsButton, 0, 0);
        try {
            CharSequence sequence = arr.getString(0);

            this.textView.setText(sequence);
        } finally {
            arr.recycle();
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // With a null root, the layout parameters of the inflated view's XML root are not applied,
        // so addView gives it the LinearLayout defaults.
        View myLayout = inflater.inflate(R.layout.tipsbutton, null);

        this.textView = (TextView)myLayout.findViewById(R.id.tipsLabel);

        this.addView(myLayout);
    }

    public void setText(CharSequence sequence) {
        this.textView.setText(sequence);
    }



}
