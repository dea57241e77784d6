/*
 * Styles a ToggleButton from XML attributes. It loads a state-list background, mutates it, and
 * recolours its first two GradientDrawable children as the unchecked and checked shapes. It also
 * installs a text colour list that switches on the checked state. Only the two- and three-argument
 * constructors run this styling; the other two call inflateLayout instead and keep the inherited
 * look.
 */
package me.valnolio.customtogglebutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ToggleButton;

public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context) {
        super(context);
        inflateLayout(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public CustomToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
    }

    public void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout, null, false);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {

        // getDrawable(int, Theme) exists only from API 21, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setBackground(this.getResources().getDrawable(R.drawable.toggle_background, null));
        } else {
            setBackground(this.getResources().getDrawable(R.drawable.toggle_background));
        }
        // The cast holds only while toggle_background is a state list; any other drawable type
        // throws ClassCastException here.
        // Mutated first, so the edits below stay with this button instead of reaching other views
        // that load the same drawable through the shared constant state.
        StateListDrawable background = (StateListDrawable) this.getBackground().mutate();
        // The children are read after mutate(), so edits to them change this button's background.
        // Their order follows the item order in toggle_background: index 0 is treated as the
        // unchecked shape and index 1 as the checked one.
        DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState) background.getConstantState();
        Drawable[] drawableItems = dcs.getChildren();
        GradientDrawable gradientDrawableDisabled = (GradientDrawable) drawableItems[0];
        GradientDrawable gradientDrawableEnabled = (GradientDrawable) drawableItems[1];

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToggleButton);
        // Both fill colours fall back to the same value, so a button declared without these
        // attributes shows one fill colour in both states.
        int checkedFillColor = a.getColor(R.styleable.CustomToggleButton_checkedColor, Color.parseColor("#FF4081"));
        int unCheckedFillColor = a.getColor(R.styleable.CustomToggleButton_uncheckedColor, Color.parseColor("#FF4081"));
        // The border default is 4 raw pixels. The radius default, by contrast, is 15dp converted
        // by display density, e.g. 30 px at density 2.0.
        float borderWidth = a.getDimension(R.styleable.CustomToggleButton_borderWidth, 4.0f);
        float radius = a.getDimension(R.styleable.CustomToggleButton_radius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, this.getResources().getDisplayMetrics()));
        int checkedColor = a.getColor(R.styleable.CustomToggleButton_checkedTextColor, getResources().getColor(R.color.CheckedTextColor));
        int unCheckedColor = a.getColor(R.styleable.CustomToggleButton_uncheckedTextColor, getResources().getColor(R.color.uncheckedTextColor));
        a.recycle();
        Log.d("CustomToggleButton", "initialize: " + borderWidth);
        // A ColorStateList takes the first state set that matches. A checked button gets
        // checkedColor, and any unchecked one matches the -state_checked entry and gets
        // unCheckedColor.
        ColorStateList textStates = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_checked}
                },
                new int[]{
                        checkedColor,
                        unCheckedColor
                }
        );
        setTextColor(textStates);
        // The stroke width is rounded to whole pixels, e.g. a 2.5 px dimension becomes 3. The
        // checked stroke uses the fill colour, so border and fill blend together.
        gradientDrawableEnabled.setStroke(Math.round(borderWidth), checkedFillColor);
        gradientDrawableEnabled.setColor(checkedFillColor);
        gradientDrawableEnabled.setCornerRadius(radius);
        // The unchecked shape gets a stroke and radius but no setColor call, so its fill stays as
        // defined in the drawable resource.
        gradientDrawableDisabled.setStroke(Math.round(borderWidth), unCheckedFillColor);
        gradientDrawableDisabled.setCornerRadius(radius);

    }


}
