package com.solteza.multiviewadapter;

public final class R {
    public static final class attr {
        public final static int layoutManager = 2130772495;
        public final static int reverseLayout = 2130772497;
        public final static int spanCount = 2130772496;
        public final static int stackFromEnd = 2130772498;
    }
    public static final class styleable {
        public static final int[] RecyclerView = new int[] {
            16842948, 16842993, 2130772495, 2130772496,
            2130772497, 2130772498, 2130772499, 2130772500,
            2130772501, 2130772502, 2130772503
        };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=2131558661;
        public static final int item_touch_helper_swipe_escape_max_velocity=2131558662;
        public static final int item_touch_helper_swipe_escape_velocity=2131558663;
    }
    public static final class id {
        public static final int item_touch_helper_previous_elevation=2131886100;
    }
}
