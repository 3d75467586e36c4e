/*
 * A chat input bar that builds its own children once XML inflation finishes, then switches between
 * typed text, hold-to-talk recording, a three-tab emoji panel and a paged panel of extra actions.
 * onFinishInflate must run initData, initLayout and initEvent in that order, because the pagers
 * read the data lists and the listeners need the looked-up views. Typing toggles the send button
 * against the more icon, and an "@" typed under the right conditions is passed to the host for
 * member selection. The host plugs in through listener setters, and more-item listeners are
 * matched to grid items by the order they were added.
 */
package com.valdarel.partbuilding.im.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valdarel.partbuilding.im.R;
import com.valdarel.partbuilding.im.adapter.EmojiGridAdapter;
import com.valdarel.partbuilding.im.adapter.MoreGridAdapter;
import com.valdarel.partbuilding.im.adapter.ViewPagerAdapter;
import com.valdarel.partbuilding.im.bean.msg.Emoji;
import com.valdarel.partbuilding.im.bean.msg.EmojiConfigUtil;
import com.valdarel.partbuilding.im.bean.msg.GoMessageChatActivityInfo;
import com.valdarel.partbuilding.im.bean.msg.More;
import com.valdarel.partbuilding.im.bean.msg.MoreConfigUtil;
import com.valdarel.partbuilding.sdk.base.utils.StringUtils;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the icons, tabs and input box and as the touch
 * listener for the record button; onClick and onTouch route events by view id.
 */
public class MsgRelativeLayout extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
	private Context mContext;
	/**
	 * Alias of this, used as the inflation root and as the listener passed to every child view.
	 */
	private MsgRelativeLayout mInstance = this;
	
	//切换表情文字按钮
	private ImageView mIvVoice, mIvKeyboard, mIvMore, mIvEmoji;
	//文字输入框，输入布局
	private EditText mEtInput;
	private RelativeLayout mRlInput;
	//按住说话，发送
	private Button mBtnRecord, mBtnSend;
	//发送消息
	private OnSendClickListener mOnSendClickListener;
	//所有表情布局
	private RelativeLayout mAllRlEmoji;
	//表情（emoji，收藏，活蛙）选择布局
	private RelativeLayout mRlEmojiChose;
	private ImageView mEmojiEmoji,mFavoriteEmoji,mHuowaEmoji;
	//emoji表情布局
	private LinearLayout mLlEmoji;
	private ViewPager mVpEmoji;
	private LinearLayout mLlEmojiDots;
	//更多布局
	private LinearLayout mLlMore;
	private ViewPager mVpMore;
	private LinearLayout mLlMoreDots;
	//收藏表情布局
	private LinearLayout mLlFavoriteEmoji;
	private ViewPager mVpFavoriteEmoji;
	private LinearLayout mLlFavoriteEmojiDots;
	//活蛙表情布局
	private LinearLayout mLlHuowaEmoji;
	private ViewPager mVpHuowaEmoji;
	private LinearLayout mLlHuowaEmojiDots;
	//录音
	private OnRecordTouchListener mOnRecordTouchListener;
	//更多点击事件
	private List<OnMoreItemClickListener> mOnMoreItemClickListeners;
	//更多点击显示界面之前，其他界面消失
	private OnShowMoreViewListener mOnShowMoreViewListener;

	//emoji数据
	private EmojiConfigUtil mEmojiConversionUtil;
	private List<View> mEmojiViews;
	private List<ImageView> mEmojiDotViews;
	private List<List<Emoji>> mEmojis;
	//more数据
	private List<View> mMoreViews;
	private List<ImageView> mMoreDotViews;
	private List<List<More>> mMores;
	//藏表情数据
	private ViewPagerAdapter favoriteEmojiAdapter;
	private List<View> mFavoriteViews;
	private List<ImageView> mFavoriteDotViews;

	//活蛙表情数据
	private List<View> mhuowaViews;
	private List<ImageView> mhuowaDotViews;

	//监听消息数据变化
	private MessageInputingListener mMessageInputingListener;

	/**
	 * When true, afterTextChanged checks each edit for a newly typed "@" and reports it through
	 * isInputat.
	 */
	private boolean needInputAt = false;

	/**
	 * Page shown in the more pager, written by its page listener and used to turn a grid position
	 * into a flat listener index.
	 */
	private int mCurrentMorePageIndex = 0;

	/**
	 * Read only by initData during onFinishInflate, so a later change does not rebuild the more
	 * pages.
	 */
	private boolean isGroup = false;

	/**
	 * The constructors only keep the context; every child view and list is created in
	 * onFinishInflate, so until inflation finishes the view fields are null.
	 */
	public MsgRelativeLayout(Context context) {
		super(context);
		mContext = context;
	}

	public MsgRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MsgRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 点击更多时，让其他界面消失监听
	 * @param listener
	 */
	public void setOnShowMoreViewListener(OnShowMoreViewListener listener) {
		mOnShowMoreViewListener = listener;
	}

	/**
	 * 点击发送监听
	 * @param listener
	 */
	public void setOnSendClickListener(OnSendClickListener listener) {
		mOnSendClickListener = listener;
	}
	
	/**
	 * 录音事件
	 */
	public void setOnRecordTouchListener(OnRecordTouchListener listener) {
		mOnRecordTouchListener = listener;
	}
	
	/**
	 * 更多事件
	 */
	public void addOnMoreItemClickListener(OnMoreItemClickListener listener) {
		// The list is created in initData, so this must be called after onFinishInflate. The order
		// of calls decides which more item each listener answers to, because clicks look listeners
		// up by page times eight plus position.
		mOnMoreItemClickListeners.add(listener);
	}

	/**
	 * 监听编辑框内容变化
	 */
	public void setMessageInputingListener(MessageInputingListener listener){
		mMessageInputingListener = listener;
	}
	
	/**
	 * 设置是否为群聊
	 */
	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}
	
	@Override
	protected void onFinishInflate() {
		// initData must come first because initEmoji and initMore, called from initLayout, iterate
		// mEmojis and mMores and fill the view lists; initEvent comes last because it attaches
		// listeners to views found in initLayout.
		super.onFinishInflate();
		
		initData();
		
		initLayout();
		
		initEvent();
	}
	
	private void initData() {
		//初始化EMOJI表情数据
		mEmojiConversionUtil = EmojiConfigUtil.getInstance(mContext);
		
		mEmojiViews = new ArrayList<View>();
		mEmojiDotViews = new ArrayList<ImageView>();
		// Each inner list is one emoji page; initEmoji turns every inner list into one GridView
		// page.
		mEmojis = mEmojiConversionUtil.getEmojiLists();
		
		//初始化MORE数据
		mMoreViews = new ArrayList<View>();
		mMoreDotViews = new ArrayList<ImageView>();
		// The isGroup flag is read here, so the set of more items depends on its value at
		// inflation time.
		mMores = new MoreConfigUtil().getMoreLists(mContext, isGroup);

		//初始化活蛙表情数据
		mhuowaViews = new ArrayList<View>();
		mhuowaDotViews = new ArrayList<ImageView>();

		//初始化收藏表情数据
		mFavoriteViews = new ArrayList<View>();
		mFavoriteDotViews = new ArrayList<ImageView>();
		
		//事件集合
		mOnMoreItemClickListeners = new ArrayList<OnMoreItemClickListener>();
	}
	
	private void initLayout() {
		// With attachToRoot true the layout's children are added to this view and the returned
		// view is this layout itself, so the lookups below search its own children.
		View view = LayoutInflater.from(mContext).inflate(R.layout.valdarel_im_msg, mInstance, true);
		mIvVoice = (ImageView) view.findViewById(R.id.valdarel_im_iv_msg_voice);
		mIvKeyboard = (ImageView) view.findViewById(R.id.valdarel_im_iv_msg_keyboard);
		mIvMore = (ImageView) view.findViewById(R.id.valdarel_im_iv_msg_more);
		mIvEmoji = (ImageView) view.findViewById(R.id.valdarel_im_iv_msg_emoji);
		mEtInput = (EditText) view.findViewById(R.id.valdarel_im_et_msg_input);
		mRlInput = (RelativeLayout) view.findViewById(R.id.valdarel_im_rl_msg_input);
		mBtnRecord = (Button) view.findViewById(R.id.valdarel_im_btn_msg_record);
		mBtnSend = (Button) view.findViewById(R.id.valdarel_im_btn_msg_send);
		mAllRlEmoji = (RelativeLayout) view.findViewById(R.id.valdarel_im_rl_allmsg_emoji);
		
		mRlEmojiChose = (RelativeLayout) view.findViewById(R.id.valdarel_im_rl_emoji_chose);
		mEmojiEmoji = (ImageView) view.findViewById(R.id.valdarel_im_emoji_emoji);
		mFavoriteEmoji = (ImageView) view.findViewById(R.id.valdarel_im_emoji_favorite);
		mHuowaEmoji = (ImageView) view.findViewById(R.id.valdarel_im_emoji_huowa);
		
		mLlEmoji = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_emoji);
		mVpEmoji = (ViewPager) view.findViewById(R.id.valdarel_im_vp_msg_emoji);
		mLlEmojiDots = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_emoji_dots);
		
		mLlMore = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_more);
		mVpMore = (ViewPager) view.findViewById(R.id.valdarel_im_vp_msg_more);
		mLlMoreDots = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_more_dots);

		mLlFavoriteEmoji = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_favorite);
		mVpFavoriteEmoji = (ViewPager) view.findViewById(R.id.valdarel_im_vp_msg_favorite);
		mLlFavoriteEmojiDots = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_favorite_dots);

		mLlHuowaEmoji = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_huowa);
		mVpHuowaEmoji = (ViewPager) view.findViewById(R.id.valdarel_im_vp_msg_huowa);
		mLlHuowaEmojiDots = (LinearLayout) view.findViewById(R.id.valdarel_im_ll_msg_huowa_dots);

		
		// Both need the views just looked up and the lists filled by initData.
		initEmoji();
		initMore();
	}
	
	private void initEvent() {
		mIvVoice.setOnClickListener(mInstance);
		mIvKeyboard.setOnClickListener(mInstance);
		mIvMore.setOnClickListener(mInstance);
		mIvEmoji.setOnClickListener(mInstance);
		mEtInput.setOnClickListener(mInstance);
		// Recording needs separate press, move and release phases, so the record button gets a
		// touch listener rather than a click listener.
		mBtnRecord.setOnTouchListener(mInstance);
		mBtnSend.setOnClickListener(mInstance);

		mEmojiEmoji.setOnClickListener(mInstance);
		mFavoriteEmoji.setOnClickListener(mInstance);
		mHuowaEmoji.setOnClickListener(mInstance);
		
		// beforeTextChanged saves where the edit starts and how many characters it adds, and
		// afterTextChanged uses those saved values to find the character just typed.
		mEtInput.addTextChangedListener(new TextWatcher() {
			int startLength = 0;
			int afterLength = 0;
			int countTest = 0;
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	countTest = count;
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
                // Called before every change, so the listener receives the text as it was before
                // the edit.
                if (mMessageInputingListener != null) {
                	mMessageInputingListener.meIsInputing(s);
                }
                startLength = start;
                afterLength = after;
            }
            
            @Override
            public void afterTextChanged(final Editable s) {
                // Only a completely empty text restores the more icon; any character, including a
                // space, shows the send button.
                if (s.length() == 0) {
                	mIvMore.setVisibility(View.VISIBLE);
                	mBtnSend.setVisibility(View.GONE);
                } else {
                	mIvMore.setVisibility(View.GONE);
                	mBtnSend.setVisibility(View.VISIBLE);
                	
                	if(needInputAt){
                		// With a single character, a trigger needs the whole text to be "@", at
                		// least one inserted character and focus on the input.
                		if(s.length() == 1) {
                			if(afterLength > 0 && s.toString().equals("@") && mEtInput.hasFocus()) {
                				hideKeyboard();
                				if (mMessageInputingListener != null) {
                					mMessageInputingListener.isInputat(s);
                				}
                			}
                		} else {
							String last;
							String lastSecond;
							// When the edit starts inside the text, last is the first inserted
							// character and lastSecond the one before it. Example: "hi " plus a
							// typed "@" gives start 3, s "hi @", last "@" and lastSecond " ". An
							// edit at start 0 falls to the else branch and reads the final two
							// characters instead: typing "@" before "ab" gives last "b", so
							// nothing fires.
							if (mEtInput.hasFocus() && startLength > 0  && startLength<s.length()) {
								last = s.toString().substring(startLength, startLength+1);
								lastSecond = s.toString().substring(startLength-1, startLength);
							} else {
								last = s.toString().substring(s.length()-1, s.length());
								lastSecond = s.toString().substring(s.length()-2, s.length()-1);
							}
							
                			// afterLength 1 limits this to a single inserted character, so pasting
                			// "@x" never fires. The character before "@" must also fail the
                			// underscore test and both Utils checks.
                			if(afterLength == 1 && last.equals("@") 
                					&& !"_".equals(lastSecond) && !Utils.isNumeric(lastSecond) 
                					&& !Utils.isEnglish(lastSecond) && mEtInput.hasFocus()) {
	                			hideKeyboard();
	            				if (mMessageInputingListener != null) {
	                				mMessageInputingListener.isInputat(s);
	                			}
                			}
                		}
                	}
                }
            }
        });

		// On a delete key press, if the character before the cursor is the special space that ends
		// a mention, everything after the last preceding "@" up to the cursor is removed. Example:
		// "hi @Ann" plus that space with the cursor at 8 finds "@" at 3 and deletes 4 to 8,
		// leaving "hi @". Returning false leaves the key event unconsumed, so the EditText's own
		// handling still runs.
		mEtInput.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
					int index = mEtInput.getSelectionStart();
					String text = mEtInput.getText().toString();
					String endchar = "";
					// With empty text or the cursor at position 0 no character precedes the
					// cursor, so the mention branch below is skipped.
					if (StringUtils.areNotEmpty(text) && index != 0) {
						endchar = text.substring(index - 1, index);
					}
					//删除以特殊空格结尾的@成员名时，删除@之后的整个名字
					if (endchar.equals("\u2005")) {
						String substring = text.substring(0, index - 1);
						int indexat = substring.lastIndexOf("@");
						if (indexat >= 0) {
							Editable editable = mEtInput.getText();
							editable.delete(indexat + 1, index);
						}
					}
				}
				return false;
			}
		});
        // Losing focus always hides the soft keyboard, whichever view takes the focus.
        mEtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboard();
				}
			}
		});
	}
	
	private void initEmoji() {
		// Each emoji page is shown as a seven-column grid.
		int numColuns = 7;
		
        for (int i = 0; i < mEmojis.size(); i++) {
        	final GridView gvPage = new GridView(mContext);

            EmojiGridAdapter adapter = new EmojiGridAdapter(mContext, mEmojis.get(i));
            gvPage.setAdapter(adapter);
            gvPage.setVerticalScrollBarEnabled(false);
            gvPage.setNumColumns(numColuns);

            gvPage.setBackgroundColor(Color.TRANSPARENT);
            gvPage.setHorizontalSpacing(1);
            gvPage.setVerticalSpacing(1);
            gvPage.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gvPage.setCacheColorHint(0);
            gvPage.setPadding(5, 5, 5, 5);
            gvPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gvPage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            gvPage.setGravity(Gravity.CENTER);

            gvPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Emoji emoji = (Emoji) parent.getItemAtPosition(position);
                    int selection = mEtInput.getSelectionStart();
                    Editable editable = mEtInput.getText();

                    // The delete entry is recognised by its drawable id. If the character before
                    // the cursor is "]", the text back to the nearest "[" is removed as one emoji
                    // token: "ok[smile]" with the cursor at 9 finds "[" at 2 and deletes 2 to 9,
                    // leaving "ok". With no "[" found, or any other character, only one character
                    // is deleted.
                    if (emoji.getId() == R.drawable.valdarel_im_face_del_ico_dafeult) {
                        String text = editable.toString();
                        if (selection > 0) {
                            String temp = text.substring(selection - 1, selection);
                            if ("]".equals(temp)) {
                                int start = text.lastIndexOf("[", selection - 1);
                                int end = selection;
                                if (start >= 0) {
                                    editable.delete(start, end);
                                    return;
                                }
                            }
                            editable.delete(selection - 1, selection);
                        }
                    }

                    // Insertion runs only for entries with non-empty text, at the cursor position
                    // read before any deletion above.
                    if (!TextUtils.isEmpty(emoji.getTxt())) {
                        SpannableString spannableStr = mEmojiConversionUtil.addEmoji(emoji.getId(), emoji.getTxt());
                        editable.insert(selection, spannableStr);
                    }
                }
            });
            mEmojiViews.add(gvPage);
        }
        
        // One page per grid built above; the page listener keeps the dot row in step with the
        // selected page.
        mVpEmoji.setAdapter(new ViewPagerAdapter(mEmojiViews));
        mVpEmoji.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				int len = mEmojiDotViews.size();
				// With one page or none, the dot row is hidden by initEmojiDots, so no update is
				// needed.
				if (len > 1) {
					for (int i = 0; i < mEmojiDotViews.size(); i++) {
						if (i == index) {
							mEmojiDotViews.get(i).setSelected(true);
		                } else {
		                	mEmojiDotViews.get(i).setSelected(false);
		                }
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        mVpEmoji.setCurrentItem(0);
        //dots
        initEmojiDots();
	}
	
	/**
	 * Builds one dot per emoji page and marks the first as selected to match page 0; with one page
	 * or none, the row is set to GONE and takes no space.
	 */
	private void initEmojiDots() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int len = mEmojiViews.size();
		for (int i = 0; i < len; i++) {
            ImageView dotImage = (ImageView) inflater.inflate(R.layout.valdarel_im_dot, null);

			mLlEmojiDots.addView(dotImage);
			mEmojiDotViews.add(dotImage);
        }
		if (len > 0) {
			mEmojiDotViews.get(0).setSelected(true);
		}
		if (len <= 1) {
			mLlEmojiDots.setVisibility(View.GONE);
		}
	}
	
	private void initMore() {
		for (int i = 0; i < mMores.size(); i++) {
			GridView gvPage = new GridView(mContext);
			
			MoreGridAdapter adapter = new MoreGridAdapter(mContext, mMores.get(i));
			gvPage.setAdapter(adapter); 
			gvPage.setVerticalScrollBarEnabled(false);
			// The more pages use four columns, and their 7dp spacing is converted to pixels for
			// the device.
			gvPage.setNumColumns(4);
			
			gvPage.setBackgroundColor(Color.TRANSPARENT);
			gvPage.setHorizontalSpacing(Utils.dip2px(mContext, 7));
			gvPage.setVerticalSpacing(Utils.dip2px(mContext, 7));
			gvPage.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gvPage.setCacheColorHint(0);
			gvPage.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gvPage.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			gvPage.setGravity(Gravity.CENTER);
			
			gvPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Treats every more page as holding eight items, so position 2 on page 1 uses
					// listener 10. get throws IndexOutOfBoundsException when fewer listeners were
					// added, and a null entry skips both the callback and the panel hiding.
					OnMoreItemClickListener listener =  mOnMoreItemClickListeners.get(mCurrentMorePageIndex * 8 + position);
					if (listener != null) {
						listener.onMoreItemClick(view);
						//点击更多事件之后，去除更多布局
						hideMoreView();
					}
				}
			});
			mMoreViews.add(gvPage);
		}
		
		mVpMore.setAdapter(new ViewPagerAdapter(mMoreViews));
		mVpMore.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Stored before the dots update so the item-click index above uses the visible
				// page.
				mCurrentMorePageIndex = position;
				int len = mMoreDotViews.size();
				if (len > 1) {
					for (int i = 0; i < len; i++) {
						if (i == position) {
							mMoreDotViews.get(i).setSelected(true);
		                } else {
		                	mMoreDotViews.get(i).setSelected(false);
		                }
					}
				}
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		mVpMore.setCurrentItem(0);
		initMoreDots();
	}
	
	/**
	 * Same as the emoji dots, except that with one page or none the row becomes INVISIBLE and
	 * still takes its space.
	 */
	private void initMoreDots() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int len = mMoreViews.size();
		for (int i = 0; i < len; i++) {
            ImageView dotImage = (ImageView) inflater.inflate(R.layout.valdarel_im_dot, null);
			
			mLlMoreDots.addView(dotImage);
			mMoreDotViews.add(dotImage);
        }
		if (len > 0) {
			mMoreDotViews.get(0).setSelected(true);
		}
		if (len <= 1) {
			mLlMoreDots.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears old dots before rebuilding, so it can run again whenever mFavoriteViews changes.
	 * Visibility is set in both directions because a later run may go from one page to several.
	 */
	private void initFavoriteDots() {
		mLlFavoriteEmojiDots.removeAllViews();
		mFavoriteDotViews.clear();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		int len = mFavoriteViews.size();
		for (int i = 0; i < len; i++) {
			ImageView dotImage = (ImageView) inflater.inflate(R.layout.valdarel_im_dot, null);

			mLlFavoriteEmojiDots.addView(dotImage);
			mFavoriteDotViews.add(dotImage);
		}
		if (len > 0) {
			mFavoriteDotViews.get(0).setSelected(true);
		}
		if (len <= 1) {
			mLlFavoriteEmojiDots.setVisibility(View.INVISIBLE);
		} else {
			mLlFavoriteEmojiDots.setVisibility(View.VISIBLE);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Voice mode swaps the text box for the hold-to-talk button and closes the keyboard and
		// both panels. The more icon is forced back because the send button belongs to text mode.
		if (id == R.id.valdarel_im_iv_msg_voice) {
			hideKeyboard();
			hideEmojiAndMoreView();
			
			mIvVoice.setVisibility(View.GONE);
			mIvKeyboard.setVisibility(View.VISIBLE);
			mRlInput.setVisibility(View.GONE);
			mBtnRecord.setVisibility(View.VISIBLE);
			mIvMore.setVisibility(View.VISIBLE);
			mBtnSend.setVisibility(View.GONE);
		} else if (id == R.id.valdarel_im_iv_msg_keyboard) {
			hideKeyboard();
			hideEmojiAndMoreView();
			
			mIvVoice.setVisibility(View.VISIBLE);
			mIvKeyboard.setVisibility(View.GONE);
			mRlInput.setVisibility(View.VISIBLE);
			mBtnRecord.setVisibility(View.GONE);
			// Uses the trimmed text, so whitespace-only input shows the more icon here, while the
			// text watcher would show send for it.
			if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
				mIvMore.setVisibility(View.VISIBLE);
				mBtnSend.setVisibility(View.GONE);
            } else {
            	mIvMore.setVisibility(View.GONE);
            	mBtnSend.setVisibility(View.VISIBLE);
            }
		} else if (id == R.id.valdarel_im_iv_msg_more) {
			// The emoji panel is closed before the more panel toggles, so the two panels never
			// show together.
			hideKeyboard();
			hideAllEmojiView();
			hideOrShowMoreView();
		} else if (id == R.id.valdarel_im_iv_msg_emoji) {
			hideKeyboard();
			hideMoreView();
			
			// Tapping the emoji icon while its panel is open closes it and brings back the
			// keyboard. Opening it first tells the host through onShowMoreView.
			if (mAllRlEmoji.getVisibility() == View.VISIBLE) {
				hideAllEmojiView();
				showKeyboard();
			}else if (mAllRlEmoji.getVisibility() == View.GONE) {
				mOnShowMoreViewListener.onShowMoreView();
				showAllEmojiView();
			}
		} else if (id == R.id.valdarel_im_et_msg_input) {
			// Tapping the input box closes both panels so the keyboard has the space, after
			// notifying the host.
			mOnShowMoreViewListener.onShowMoreView();
			hideEmojiAndMoreView();
		} else if (id == R.id.valdarel_im_btn_msg_send) {
			// The trimmed text is sent, so whitespace-only input sends nothing. The box is not
			// cleared here.
			String msg = mEtInput.getText().toString().trim();
			if (!TextUtils.isEmpty(msg) && mOnSendClickListener != null) {
				mOnSendClickListener.onSendClick(v, msg);
			}
		} else if (id == R.id.valdarel_im_emoji_emoji) {
			// Each tab click paints the chosen tab white and the other two with the panel colour,
			// then shows only that tab's sub-panel.
			mEmojiEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mFavoriteEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			mHuowaEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			showEmojiView();
			hideFavoriteEmojiView();
			hideHuowaEmojiView();
		} else if (id == R.id.valdarel_im_emoji_favorite) {
			mEmojiEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			mFavoriteEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			mHuowaEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			showFavoriteEmojiView();
			hideEmojiView();
			hideHuowaEmojiView();
		} else if (id == R.id.valdarel_im_emoji_huowa) {
			mEmojiEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			mFavoriteEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.valdarel_im_emoji_bg_color));
			mHuowaEmoji.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			showHuawaEmojiView();
			hideEmojiView();
			hideFavoriteEmojiView();
		}
	}

	public void hideEtinput(){
		// Clearing the text also fires the text watcher, which brings back the more icon and hides
		// send.
		if(mEtInput != null)
			mEtInput.setText("");
	}
	
	public void hideEmojiView() {
		// These hide and show helpers change only GONE and VISIBLE states, so a view left
		// INVISIBLE is untouched.
		if (mLlEmoji.getVisibility() == View.VISIBLE) {
			mLlEmoji.setVisibility(View.GONE);
		}
	}

	public void hideFavoriteEmojiView(){
		if (mLlFavoriteEmoji.getVisibility() == View.VISIBLE){
			mLlFavoriteEmoji.setVisibility(View.GONE);
		}
	}

	public void hideHuowaEmojiView(){
		if (mLlHuowaEmoji.getVisibility() == View.VISIBLE){
			mLlHuowaEmoji.setVisibility(View.GONE);
		}
	}
	
	public void hideAllEmojiView() {
		if (mAllRlEmoji.getVisibility() == View.VISIBLE) {
			mAllRlEmoji.setVisibility(View.GONE);
			// The slide-out animation is attached after the visibility change, as in the other
			// panel helpers.
			mAllRlEmoji.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_out));
		}
	}
	
	public void showEmojiView() {
		if (mLlEmoji.getVisibility() == View.GONE) {
			mLlEmoji.setVisibility(View.VISIBLE);
		}
	}

	public void showHuawaEmojiView() {
		if (mLlHuowaEmoji.getVisibility() == View.GONE) {
			mLlHuowaEmoji.setVisibility(View.VISIBLE);
		}
	}

	public void showFavoriteEmojiView() {
		if (mLlFavoriteEmoji.getVisibility() == View.GONE) {
			mLlFavoriteEmoji.setVisibility(View.VISIBLE);
		}
	}
	
	public void showAllEmojiView() {
		if (mAllRlEmoji.getVisibility() == View.GONE) {
			mAllRlEmoji.setVisibility(View.VISIBLE);
			mAllRlEmoji.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_in));
		}
	}
	
	/**
	 * Passing false does nothing; this method never hides the tab row.
	 */
	public void showChoseEmojiLayout(boolean show) {
		if (show) {
			if (mRlEmojiChose.getVisibility() == View.GONE) {
				mRlEmojiChose.setVisibility(View.VISIBLE);
			}
		}
	}


	public void setNeedInputAt(boolean needInputAt){
		this.needInputAt = needInputAt;
	}
	
	public void hideOrShowEmojiView() {
		if (mAllRlEmoji.getVisibility() == View.VISIBLE) {
			hideAllEmojiView();
		}else if (mAllRlEmoji.getVisibility() == View.GONE) {
			showAllEmojiView();
		}
	}
	
	/**
	 * Closes both panels with no animation and resets the emoji panel to its first tab by routing
	 * a tab click through onClick, which also repaints the tab backgrounds.
	 */
	public void hideAllView() {
		mLlMore.setVisibility(View.GONE);
		mAllRlEmoji.setVisibility(View.GONE);
		mLlEmoji.setVisibility(View.VISIBLE);
		onClick(mEmojiEmoji);
	}
	
	public void hideMoreView() {
		if (mLlMore.getVisibility() == View.VISIBLE) {
			mLlMore.setVisibility(View.GONE);
			mLlMore.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_out));
		}
	}
	
	public void showMoreView() {
		if (mLlMore.getVisibility() == View.GONE) {
			mLlMore.setVisibility(View.VISIBLE);
			mLlMore.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_in));
		}
	}
	
	/**
	 * 隐藏或显示更多布局
	 */
	public void hideOrShowMoreView() {
		if (mLlMore.getVisibility() == View.VISIBLE) {
			hideMoreView();
		}else if (mLlMore.getVisibility() == View.GONE) {
			// The host is told before the panel appears so it can hide its own views first.
			mOnShowMoreViewListener.onShowMoreView();
			showMoreView();
		}
	}
	
	/**
	 * Closes both panels with the slide-out animation, each only if it is currently VISIBLE.
	 */
	public void hideEmojiAndMoreView() {
		if (mAllRlEmoji.getVisibility() == View.VISIBLE) {
			mAllRlEmoji.setVisibility(View.GONE);
			mAllRlEmoji.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_out));
		}
		if (mLlMore.getVisibility() == View.VISIBLE) {
			mLlMore.setVisibility(View.GONE);
			mLlMore.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.valdarel_im_push_bottom_out));
		}
	}
	
	public void hideKeyboard() {
		Utils.hideKeyboard(mEtInput);
	}
	
	public void showKeyboard() {
		InputMethodManager inputmanger = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.showSoftInput(mEtInput, 2);
	}
	
	
	public Editable getMsgContent() {
		return mEtInput.getText();
	}
	
	/**
	 * Replaces the text and puts the cursor after the last character.
	 */
	public void setMsgContent(String msg) {
		mEtInput.setText(msg);
		mEtInput.setSelection(msg.length());
	}
	
	/**
	 * A cursor inside the text inserts there, while a cursor at the end or a missing cursor (-1)
	 * appends. Example: "abc" with the cursor at 1 and msg "x" gives "axbc"; with the cursor at 3
	 * it gives "abcx".
	 */
	public void setMsgContentAppend(String msg) {
		int index = mEtInput.getSelectionStart();// 获取光标所在位置
		// 判断是否正确
		if (index >= 0 && index < mEtInput.length()) {
			Editable edit = mEtInput.getEditableText();// 获取EditText的文字
			edit.insert(index, msg);
		}else {
			Editable edit = mEtInput.getEditableText();// 获取EditText的文字
			edit.append(msg);
		}
	}

	/**
	 * Same as the String version, but keeps any spans such as emoji images.
	 */
	public void setMsgContent(SpannableString msg) {
		mEtInput.setText(msg);
		mEtInput.setSelection(msg.length());
	}

	private GoMessageChatActivityInfo mGoMessageChatActivityInfo;

	public void setGoMessageChatActivityInfo(GoMessageChatActivityInfo info) {
		mGoMessageChatActivityInfo = info;
	}

	/**
	 * Always returns true, so every touch on the record button is consumed and the button does no
	 * click handling of its own.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The button label switches on down and resets on up or cancel. Move only reaches the
		// record listener.
		if (v.getId() == R.id.valdarel_im_btn_msg_record) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mOnRecordTouchListener != null) {
					mOnRecordTouchListener.onRecordTouchDown(v, event);
				}
				mBtnRecord.setText(R.string.valdarel_im_btn_msg_record_pressed);
				break;
			case MotionEvent.ACTION_MOVE:
				if (mOnRecordTouchListener != null) {
					mOnRecordTouchListener.onRecordTouchMove(v, event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mOnRecordTouchListener != null) {
					mOnRecordTouchListener.onRecordTouchUp(v, event);
				}
				mBtnRecord.setText(R.string.valdarel_im_btn_msg_record_normal);
				break;
			case MotionEvent.ACTION_CANCEL:
				if (mOnRecordTouchListener != null) {
					mOnRecordTouchListener.onRecordTouchCancel(v, event);
				}
				mBtnRecord.setText(R.string.valdarel_im_btn_msg_record_normal);
				break;
			}
		}
		return true;
	}

	
	/**
	 * Receives the trimmed, non-empty text; clearing the box is up to the host.
	 */
	public interface OnSendClickListener {

		public void onSendClick(View view,String msg);
	}
	
	/**
	 * Receives the raw touch phases of the record button; this view only changes the button label
	 * around them.
	 */
	public interface OnRecordTouchListener {

		/**
		 * @param view
		 * @param event
		 * is onRecordTouchDown
		 */
		public void onRecordTouchDown(View view, MotionEvent event);
		
		/**
		 * @param view
		 * @param event
		 * is onRecordTouchUp
		 */
		public void onRecordTouchUp(View view, MotionEvent event);
		
		/**
		 * @param view
		 * @param event
		 * is onRecordTouchMove
		 */
		public void onRecordTouchMove(View view, MotionEvent event);
		
		/**
		 * @param view
		 * @param event
		 * is onRecordTouchCancel
		 */
		public void onRecordTouchCancel(View view, MotionEvent event);
	}
	
	/**
	 * One listener per more item, matched by the order it was added to the flat index of page
	 * times eight plus position.
	 */
	public interface OnMoreItemClickListener {
		/**
		 * @param view
		 * is onMoreItemClick
		 */
		
		public void onMoreItemClick(View view);
	}
	
	/**
	 * Called before the emoji or more panel opens and when the input box is tapped.
	 */
	public interface OnShowMoreViewListener {
		
		public void onShowMoreView();
	}

	/**
	 * 监听消息数据变化接口
	 */
	public static interface MessageInputingListener {

		public void meIsInputing(CharSequence data);

		public void isInputat(CharSequence data);
	}

}
