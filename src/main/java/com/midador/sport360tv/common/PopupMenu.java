/*
 * Builds a small popup menu from a layout with up to four item views, each found by a fixed id
 * from resids and wired to this object's click handler. After construction, callers may hide or
 * relabel items with Setvisibility and SetFavicon, then call showLocation to measure the content
 * and place it on screen. A click on an item reports its slot index and current text to the
 * registered OnItemClickListener and then dismisses the window. The activity passed in supplies
 * resources, the locale check and the window manager used for the screen size.
 */
package com.midador.sport360tv.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midador.sport360tv.LaguageSelectionPage.LocaleHelper;
import com.midador.sport360tv.R;

public class PopupMenu extends PopupWindow implements View.OnClickListener{

    /** 左-上 */
    public final static int ANIM_GROW_FROM_LEFT 	= 1;
    /** 右-上 */
    public final static int ANIM_GROW_FROM_RIGHT 	= 2;
    /** 中间-上  */
    public final static int ANIM_GROW_FROM_CENTER 	= 3;
    /** 自动 */
    public final static int ANIM_AUTO 				= 4;
    private Activity activity;
    private View popView;
	WindowManager mWindowManager;
	/**
	 * Item views indexed like resids; the constructor fills the first mCount slots, and onClick
	 * matches against them by identity.
	 */
	private View[] v_item;
	/**
	 * Text views filled only when their item is clicked, so slots not yet clicked stay null.
	 */
	private TextView[] tv_item;
	/**
	 * Number of live items; bounds the search loop in onClick.
	 */
	private int mCount = 0;
	
	/**
	 * Fixed ids of the four item slots; a position in this array is the pos reported to the
	 * listener and the index used by Setvisibility and SetFavicon.
	 */
	private int[] resids = {R.id.menu_action_1,R.id.menu_action_2,R.id.menu_action_3,R.id.menu_action_4};
	public OnItemClickListener onItemClickListener;
	/**
	 * Chooses the branch in setAnimationStyle; nothing in this class changes it from ANIM_AUTO.
	 */
	private int mAnimStyle = ANIM_AUTO;

	String is_watch_later="";
	String is_favourite="";
	
	SessionManager sessionManager;
	
	/**
	 * count must be between 0 and 4 because the loop indexes resids, and the layout resrc must
	 * contain a view for each of the first count ids, or setOnClickListener is called on null.
	 */
	public PopupMenu(Activity context,int resrc,int count) {
		this.activity=context;
		mCount = count;
		this.sessionManager=new SessionManager(context);

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popView = mInflater.inflate(resrc, null);


		this.setContentView(this.popView);

		// Width is fixed at 220dp converted to pixels; height follows the content.
		this.setWidth(dip2px(context,220));
		this.setHeight(LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		
		// A transparent background (colour 0) keeps the content's own look while giving
		// PopupWindow the background it needs before outside touches dismiss it on older platform
		// versions.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);

		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		v_item = new View[count];
		tv_item = new TextView[count];
		Log.e("count", "count:"+count);

		for(int i = 0;i < count;i++){
			v_item[i] = this.popView.findViewById(resids[i]);
			v_item[i].setOnClickListener(this);
		}
	}
	
	/**
	 * Only the value "1", in any case, changes anything: slot 2 gets the added-to-favourites text,
	 * a highlight colour and the enabled icon. Other values leave the slot as it was, and value
	 * must not be null.
	 */
	public void SetFavicon(String value){


		if(value.equalsIgnoreCase("1")){

			TextView textv=(TextView) this.popView.findViewById(resids[2]);

			textv.setText(activity.getResources().getString(R.string.string_added_to_favourites));
			textv.setTextColor(activity.getResources().getColor((R.color.footer_select)));
			// For Arabic the icon goes in the right-hand position (third argument), otherwise on
			// the left, to match reading direction.
			if (LocaleHelper.getLanguage(activity).equalsIgnoreCase("ar")) {
				textv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_action_favorite_enable,0);

			}
			else
				textv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_favorite_enable,0,0,0);

		}


	}



	/**
	 * Adjusts items for a screen type, matched case-insensitively; only the first matching branch
	 * runs, and an unknown type changes nothing. Indices are resids positions, so the layout must
	 * hold a view for every slot a branch touches, even slots past count.
	 */
	public void Setvisibility(String type){

		if(type.equalsIgnoreCase("hidedelete")){
			this.popView.findViewById(resids[1]).setVisibility(View.GONE);
		}

		else if(type.equalsIgnoreCase("commentsforuser")||type.equalsIgnoreCase("hidereport")){

			this.popView.findViewById(resids[0]).setVisibility(View.GONE);

		}

		else if(type.equalsIgnoreCase("commentsforothers")){

			this.popView.findViewById(resids[1]).setVisibility(View.GONE);

		}


		else if(type.equalsIgnoreCase("channelplaylist")){

			// Slot 3 is relabelled as delete and slots 1 and 2 are hidden, leaving only slots 0
			// and 3.
			TextView textv=(TextView) this.popView.findViewById(resids[3]);

			textv.setText(activity.getResources().getString(R.string.string_delete));


			this.popView.findViewById(resids[1]).setVisibility(View.GONE);
			this.popView.findViewById(resids[2]).setVisibility(View.GONE);
		}


		else if(type.equalsIgnoreCase("channelplaylistforothers")){

			this.popView.findViewById(resids[1]).setVisibility(View.GONE);
			this.popView.findViewById(resids[2]).setVisibility(View.GONE);
			this.popView.findViewById(resids[3]).setVisibility(View.GONE);
		}



		else if(type.equalsIgnoreCase("VideoPlayer")){

			// Leaves only slots 2 and 3 visible and relabels them as favorites and playlists.
			this.popView.findViewById(resids[0]).setVisibility(View.GONE);
			this.popView.findViewById(resids[1]).setVisibility(View.GONE);

			TextView textv1=(TextView) this.popView.findViewById(resids[2]);

			textv1.setText(activity.getResources().getString(R.string.string_favorites));
			TextView textv=(TextView) this.popView.findViewById(resids[3]);

			textv.setText(activity.getResources().getString(R.string.string_playlists));
		}



		else if(type.equalsIgnoreCase("removecover")){

			this.popView.findViewById(resids[2]).setVisibility(View.GONE);


		}

		else if(type.equalsIgnoreCase("playlist_remove")){

			this.popView.findViewById(resids[3]).setVisibility(View.GONE);

		}

		else if(type.equalsIgnoreCase("uploaedvideo")){

			this.popView.findViewById(resids[0]).setVisibility(View.GONE);
			// Sets slot 2 visible, so it shows even if an earlier call hid it.
			this.popView.findViewById(resids[2]).setVisibility(View.VISIBLE);
		}




	}

	/**
	 * 显示弹出菜单
	 * @param parent
	 */
	public void showLocation(View parent) {
		// Anchor bounds in screen coordinates, built from the anchor's on-screen position plus its
		// width and height.
		final int[] location = new int[2];
		parent.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1]
								, location[0] + parent.getWidth()
								, location[1] + parent.getHeight());
		// The measured size is needed to position the window before it has been laid out.
		popView.measure(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		final int rootWidth = popView.getMeasuredWidth();
		final int rootHeight = popView.getMeasuredHeight();

		 int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		 int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

		// Default placement is centred horizontally and flush with the screen bottom; for example,
		// a 1080x1920 screen and a 440x600 popup give x 320 and y 1320.
		int xPos = (screenWidth - rootWidth) / 2;
		int yPos = screenHeight -  rootHeight;

		boolean onTop = true;
		// anchorRect.top is the anchor's offset on screen. If the popup is taller than that
		// offset, it opens just below the anchor instead. For example, height 300 with
		// top 120 places it at anchorRect.bottom.
		if (rootHeight > anchorRect.top) {
			yPos = anchorRect.bottom;
			onTop = false;
		}

		// The animation style is set before showAtLocation so that it applies to this showing.
		setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
		// With this gravity, xPos and yPos are offsets from the screen's top-start corner.
		showAtLocation(parent, Gravity.TOP | Gravity.START, xPos, yPos);
	}
	

    /**
     * Chooses an animation resource from mAnimStyle and onTop only; ANIM_AUTO always uses the
     * pop-down-right animation, whatever onTop is.
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
    	
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT: 
                setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;
                
            case ANIM_GROW_FROM_RIGHT:
                setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;
                
            case ANIM_GROW_FROM_CENTER:
            	setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
            break;    
            	
            case ANIM_AUTO:
				setAnimationStyle(R.style.Animations_PopDownMenu_Right);
             break;
        }
    }


	@Override
	public void onClick(View v) {
		// If v matches no item, the listener still receives position 0 with an empty name.
		String name = "";
		int pos = 0;
		for(int i = 0;i < mCount;i++){
			if(v == v_item[i]){
				// The text is read at click time, so any relabelling by Setvisibility or
				// SetFavicon is what the listener receives; each item view must be a TextView for
				// this cast.
				tv_item[i] = (TextView) popView.findViewById(resids[i]);
				name = tv_item[i].getText().toString();
				pos = i;
			}
		}

		if(onItemClickListener != null){
			this.onItemClickListener.onClick(pos, name);
		}
		
		// Dismisses after every click, even when no listener is set.
		this.dismiss();
	}
	
	
    /**
	 * dp to px
	 * @param context
	 * @param dipValue
	 * @return
	 */
	public int dip2px(Context context, float dipValue) { 
	    // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
	    // plus 0.5 is 5.0, giving 5.
	    float scale = context.getResources().getDisplayMetrics().density; 
	    Log.e("density", "value:"+scale); 
	    Log.e("density", "value:"+(dipValue * scale + 0.5f)); 
	    return (int) (dipValue * scale + 0.5f); 
	} 
	
	 
	 public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
	}
		
		
		/**
		 * Receives the clicked slot's index in resids and that item's current text.
		 */
		public interface OnItemClickListener {
			abstract void onClick(int pos,String s);
		}
	
}
