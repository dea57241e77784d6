package unnamed;

import peldetro.app.hider.pro.R;

public final class ToggleResources {

	public static final class layout {
		public static final int layout = R.layout.layout;
	}

	public static final class drawable {
		public static final int toggle_background = R.drawable.toggle_background;
	}

	public static final class color {
		public static final int CheckedTextColor = R.color.CheckedTextColor;
		public static final int uncheckedTextColor = R.color.uncheckedTextColor;
	}

	public static final class styleable {
		public static final int[] CustomToggleButton = R.styleable.CustomToggleButton;
		public static final int CustomToggleButton_checkedColor = R.styleable.CustomToggleButton_checkedColor;
		public static final int CustomToggleButton_uncheckedColor = R.styleable.CustomToggleButton_uncheckedColor;
		public static final int CustomToggleButton_checkedTextColor = R.styleable.CustomToggleButton_checkedTextColor;
		public static final int CustomToggleButton_uncheckedTextColor = R.styleable.CustomToggleButton_uncheckedTextColor;
		public static final int CustomToggleButton_borderWidth = R.styleable.CustomToggleButton_borderWidth;
		public static final int CustomToggleButton_radius = R.styleable.CustomToggleButton_radius;
	}
}
