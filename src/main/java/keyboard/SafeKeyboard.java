/*
 * A custom on-screen keyboard shown as a bottom PopupWindow with digit, letter and symbol layouts,
 * whose key order is reshuffled each time a layout is drawn. attachEditTexts or attachLockedEdits
 * turns off the system input for the given fields and installs touch listeners. These listeners
 * record the tapped field, its mirror EditText and an anchor view in shared fields, then call
 * showLayout. showLayout rebuilds the rows from the shuffled arrays and shows the popup; if the
 * field would sit under the popup, it gives the anchor a negative top margin that the dismiss
 * listener undoes. onClick edits the focused field and reports each change through InputListener.
 */
package keyboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jz.yldj.R;

import util.DisplayUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Random;

public final class SafeKeyboard extends PopupWindow implements View.OnClickListener {

	/**
	 * Shuffled in place by showLayout, so after the first number layout the order is no longer
	 * 0..9. fillNumberRow reads rows 1 to 3 from indices 0-2, 3-5 and 6-8, and row 4 from index 9.
	 */
	public int[] digits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

	/**
	 * Shuffled in place when the letter layout is drawn in lower case. fillLetterKey reads indices
	 * 0-9, 10-18 and 19-25 for the three letter rows, covering all 26.
	 */
	public String[] lowerCaseLetters = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d",
			"f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};

	/**
	 * Used like the lower-case array, but shuffled and read only when caseMode is not 0.
	 */
	public String[] upperCaseLetters = new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D",
			"F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};

	/**
	 * 35 entries, shuffled in place for the symbol layout; rows of 10, 10, 8 and 7 keys use every
	 * one of them.
	 */
	public String[] symbols = new String[]{"!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "'", "\"", "=", "_",
			":", ";", "?", "~", "|", "·", "+", "-", "\\", "/", "[", "]", "{", "}", ",", ".", "<", ">", "€", "£", "¥"};

	public Activity activity;

	public InputListener inputListener;
	public LinearLayout numberLayout;
	public LinearLayout lettersLayout;
	public LinearLayout symbolsLayout;
	public LinearLayout numberRow1;
	public LinearLayout numberRow2;
	public LinearLayout numberRow3;
	public LinearLayout numberRow4;
	public LinearLayout letterRow1;
	public LinearLayout letterRow2;
	public LinearLayout letterRow3;
	public LinearLayout letterRow4;
	public LinearLayout symbolRow1;
	public LinearLayout symbolRow2;
	public LinearLayout symbolRow3;
	public LinearLayout symbolRow4;

	public boolean shiftedUp = false;
	/**
	 * Raw pixel height from display metrics; with popupHeight it gives the screen y where the
	 * keyboard is assumed to start.
	 */
	public int screenHeight;
	public int popupHeight;
	/**
	 * Twice an 8 dp margin: the space kept between the field's top and the keyboard's assumed top
	 * edge.
	 */
	public int edgeGap;
	public TextView symbolView;

	/**
	 * The field that key presses edit, set by the touch listeners before each show; onClick
	 * expects it set, so keys act only after a field has been tapped.
	 */
	public EditText focusedEdit;
	//可编辑的镜像输入框
	public EditText mirrorEdit;
	/**
	 * The view whose top margin is changed to lift content; it is also the parent passed to
	 * showAtLocation.
	 */
	public View rootView;
	public View anchorView;

	public int caseMode = 0;//0小写，其他大写

	//保存各输入框的可编辑镜像
	public HashMap<String, EditText> editMap = new HashMap<String, EditText>();

	/**
	 * One value for the whole keyboard. Once attachLockedEdits sets it to 0, the ABC keys on the
	 * number and symbol layouts do nothing for every attached field, not only the locked ones.
	 */
	public int lockState = 10000;//解绑，默认不锁定


	/**
	 * Inflates the layout, looks up the rows and sets popup options; nothing is attached or shown
	 * until an attach method runs and a field is tapped.
	 */
	public SafeKeyboard(Activity context, InputListener inputListener) {
		super(context);
		this.activity = context;
		this.inputListener = inputListener;
		//初始化视图
		rootView = LayoutInflater.from(context).inflate(R.layout.safe_keyboard_pop, null);
		symbolView = (TextView) rootView.findViewById(R.id.safe_keyboard_symbol_tv);
		numberLayout = (LinearLayout) rootView.findViewById(R.id.number_keyboard_ll);
		numberRow1 = (LinearLayout) rootView.findViewById(R.id.number_keyboard_one_ll);
		numberRow2 = (LinearLayout) rootView.findViewById(R.id.number_keyboard_two_ll);
		numberRow3 = (LinearLayout) rootView.findViewById(R.id.number_keyboard_three_ll);
		numberRow4 = (LinearLayout) rootView.findViewById(R.id.number_keyboard_four_ll);
		lettersLayout = (LinearLayout) rootView.findViewById(R.id.abc_keyboard_ll);
		letterRow1 = (LinearLayout) rootView.findViewById(R.id.abc_keyboard_one_ll);
		letterRow2 = (LinearLayout) rootView.findViewById(R.id.abc_keyboard_two_ll);
		letterRow3 = (LinearLayout) rootView.findViewById(R.id.abc_keyboard_three_ll);
		letterRow4 = (LinearLayout) rootView.findViewById(R.id.abc_keyboard_four_ll);
		symbolsLayout = (LinearLayout) rootView.findViewById(R.id.character_keyboard_ll);
		symbolRow1 = (LinearLayout) rootView.findViewById(R.id.character_keyboard_one_ll);
		symbolRow2 = (LinearLayout) rootView.findViewById(R.id.character_keyboard_two_ll);
		symbolRow3 = (LinearLayout) rootView.findViewById(R.id.character_keyboard_three_ll);
		symbolRow4 = (LinearLayout) rootView.findViewById(R.id.character_keyboard_four_ll);
		// Tapping this view switches to the letter layout, reshuffling the current case's letters
		// and reshowing the popup for the current field.
		symbolView.setOnClickListener(v -> {
			numberLayout.setVisibility(View.GONE);
			lettersLayout.setVisibility(View.VISIBLE);
			symbolsLayout.setVisibility(View.GONE);
			showLayout(1, anchorView, focusedEdit);

		});

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		// A fixed 300 dp estimate of the keyboard height, used only for the overlap test; the
		// popup itself is sized with WRAP_CONTENT.
		popupHeight = DisplayUtil.dpToPx(context, 300f);
		int margin = DisplayUtil.dpToPx(context, 8f);
		edgeGap = margin * 2;
		//设置监听器
		setOnDismissListener(dismissListener);
		setOutsideTouchable(false);
		setContentView(rootView);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// Not focusable, so the popup does not take focus from the field and its cursor stays
		// where it was.
		setFocusable(false);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setAnimationStyle(R.anim.push_bottom_in);
		this.setAnimationStyle(R.style.AnimBottom);

	}

	//关闭时恢复被上移的布局
	public OnDismissListener dismissListener = new OnDismissListener() {
		@Override
		public void onDismiss() {
			// Acts only when showLayout raised the anchor: it posts to the UI thread, clears the
			// flag and sets the anchor's top margin back to 0.
			if (shiftedUp) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						shiftedUp = false;
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) anchorView.getLayoutParams();
						layoutParams.topMargin = 0;
						anchorView.setLayoutParams(layoutParams);
					}
				});
			}

		}
	};

	/**
	 * Calls setShowSoftInputOnFocus(false) through reflection so that focusing the field does not
	 * bring up the system keyboard. Any exception is printed and ignored, and the field then keeps
	 * its default behavior.
	 */
	public static void disableSoftInput(EditText edit) {
		//通过反射设置
		Method method;
		try {
			method = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{boolean.class});
			method.setAccessible(true);
			method.invoke(edit, new Object[]{false});
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Sets a letter key's text from the current case array: row 1 position p uses index p, row 2
	 * uses p+10, row 3 uses p+19. For example, row 3 position 6 reads index 25, the last letter.
	 * Any other row leaves the key's text as it is.
	 */
	public final void fillLetterKey(int row, int position, TextView key) {
		String[] currentletters = null;
		switch (caseMode) {
			case 0:
				currentletters = lowerCaseLetters;
				break;
			default:
				currentletters = upperCaseLetters;
				break;
		}
		switch (row) {
			case 1:
				key.setText(currentletters[position]);
				break;
			case 2:
				key.setText(currentletters[position + 10]);
				break;
			case 3:
				key.setText(currentletters[position + 19]);
				break;
			default:
				break;

		}
	}

	/**
	 * Offsets are 0, 10, 20 and 28. showLayout passes positions 0..9, 0..9, 0..7 and 0..6 for rows
	 * 1 to 4.
	 */
	public final void fillSymbolKey(int row, int position, TextView key) {
		switch (row) {
			case 1:
				key.setText(symbols[position]);
				break;
			case 2:
				key.setText(symbols[position + 10]);
				break;
			case 3:
				key.setText(symbols[position + 20]);
				break;
			case 4:
				key.setText(symbols[position + 28]);
				break;
			default:
				break;

		}
	}

	/**
	 * Adds three keys to a number row; for example, row 2 with i = 1 shows digits[4]. Row 4 is
	 * built as ABC, then the last shuffled digit, then a delete key.
	 */
	public final void fillNumberRow(int row, LinearLayout layout) {
		for (int i = 0; i < 3; i++) {
			TextView key = createKey(layout, 18f);
			switch (row) {
				case 1:
					key.setText(digits[i] + "");
					break;
				case 2:
					key.setText(digits[i + 3] + "");
					break;
				case 3:
					key.setText(digits[i + 6] + "");
					break;
				case 4:
					if (i == 0) {
						key.setId(R.id.text_view_number_abc);
						key.setText("ABC");
						key.setTextSize(15f);
					} else if (i == 1) {
						key.setText(digits[digits.length - 1] + "");
					} else {
						//用删除键替换刚添加的按键
						numberRow4.removeViewAt(2);
						ImageView view = new ImageView(activity);
						view.setImageResource(R.mipmap.icon_delete);
						view.setBackgroundResource(R.drawable.keyboard_key_select);
						view.setClickable(true);
						view.setId(R.id.text_view_delete_number);
						view.setOnClickListener(this);
						view.setPadding(0, DisplayUtil.dpToPx(activity, 10f), 0, DisplayUtil.dpToPx(activity, 10f));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
						params.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
						view.setLayoutParams(params);
						numberRow4.addView(view);

					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Builds a clickable key with zero width and weight 1, so the keys in a row share its width,
	 * plus a 4 dp left margin. The key is added to the row and returned with placeholder text for
	 * the caller to replace. Each key sends clicks to onClick, whose default branch inserts the
	 * key's text.
	 */
	public final TextView createKey(LinearLayout layout, float textSize) {
		TextView key = new TextView(activity);
		key.setText("0");
		key.setTextColor(activity.getResources().getColor(R.color.color_000000));
		key.setTextSize(textSize);
		key.setGravity(Gravity.CENTER);
		key.setBackgroundResource(R.drawable.keyboard_key_select);
		key.setClickable(true);
		key.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
		key.setLayoutParams(params);
		layout.addView(key);
		return key;
	}

	/**
	 * Registers fields to open on the given layout mode. Each field gets a fresh mirror EditText
	 * in editMap, keyed by its id as a string; fields with the same id share one key, and a later
	 * attach replaces the earlier mirror.
	 */
	public final void attachEditTexts(int layoutMode, View anchor, EditText... edits) {
		for (EditText edit : edits) {
			editMap.put(edit.getId() + "", new EditText(this.activity));
			disableSoftInput(edit);
			edit.setOnTouchListener((v, event) -> {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mirrorEdit = editMap.get(edit.getId() + "");
					focusedEdit = edit;
					anchorView = anchor;
					showLayout(layoutMode, anchorView, focusedEdit);

				}
				// Returning false leaves the touch to the field, so it still takes focus and
				// places its cursor.
				return false;
			});
		}
	}
	/**
	 * Works like attachEditTexts with mode 0, through KeyTouchListener, but also sets lockState to
	 * 0 for the whole keyboard.
	 */
	public final void attachLockedEdits(View anchor, EditText... edits) {
		this.lockState = 0;

		for (EditText edit : edits) {
			editMap.put(edit.getId() + "", new EditText(this.activity));
			disableSoftInput(edit);
			edit.setOnTouchListener(new KeyTouchListener(this,edit,anchor));

		}
	}


	public final void showLayout(int layoutMode, View anchor, EditText edit) {
		Random random;
		int rand;
		// Mode 0 draws digits and 1 draws letters; any other value, such as the 3 that onClick
		// passes, draws symbols.
		switch (layoutMode) {
			case 0:
				numberLayout.setVisibility(View.VISIBLE);
				lettersLayout.setVisibility(View.GONE);
				symbolsLayout.setVisibility(View.GONE);
				random = new Random();
				// Swaps each position with a randomly chosen one, so the digit order changes on
				// every show and the new order stays in digits.
				for (int i = 0; i < digits.length; i++) {
					rand = random.nextInt(digits.length);
					int reg = digits[i];
					digits[i] = digits[rand];
					digits[rand] = reg;
				}
				// The rows are cleared and rebuilt on each call, so keys from the previous show do
				// not pile up.
				numberRow1.removeAllViews();
				numberRow2.removeAllViews();
				numberRow3.removeAllViews();
				numberRow4.removeAllViews();

				fillNumberRow(1, numberRow1);
				fillNumberRow(2, numberRow2);
				fillNumberRow(3, numberRow3);
				fillNumberRow(4, numberRow4);


				break;
			case 1:
				lettersLayout.setVisibility(View.VISIBLE);
				numberLayout.setVisibility(View.GONE);
				symbolsLayout.setVisibility(View.GONE);
				random = new Random();
				if (caseMode == 0) {
					for (int i = 0; i < lowerCaseLetters.length; i++) {
						rand = random.nextInt(lowerCaseLetters.length);
						String reg = lowerCaseLetters[i];
						lowerCaseLetters[i] = lowerCaseLetters[rand];
						lowerCaseLetters[rand] = reg;
					}
				} else {
					for (int i = 0; i < upperCaseLetters.length; i++) {
						rand = random.nextInt(upperCaseLetters.length);
						String reg = upperCaseLetters[i];
						upperCaseLetters[i] = upperCaseLetters[rand];
						upperCaseLetters[rand] = reg;
					}
				}
				this.letterRow1.removeAllViews();
				this.letterRow2.removeAllViews();
				this.letterRow3.removeAllViews();
				this.letterRow4.removeAllViews();
				for (int i = 0; i < 10; i++) {
					TextView key = createKey(this.letterRow1, 17f);
					fillLetterKey(1, i, key);
				}
				// Insets row 2 by 20 dp on each side so that its 9 keys sit centred under row 1's
				// 10.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) letterRow2.getLayoutParams();
				params.leftMargin = DisplayUtil.dpToPx(activity, 20f);
				params.rightMargin = DisplayUtil.dpToPx(activity, 20f);
				this.letterRow2.setLayoutParams(params);
				for (int i = 0; i < 9; i++) {
					TextView key = createKey(this.letterRow2, 17f);
					fillLetterKey(2, i, key);
				}

				ImageView caseView = new ImageView(activity);
				caseView.setImageResource(R.mipmap.icon_shift_1);
				caseView.setBackgroundResource(R.drawable.keyboard_key_select);
				caseView.setClickable(true);
				caseView.setId(R.id.text_view_case_switch);
				caseView.setOnClickListener(this);
				caseView.setPadding(DisplayUtil.dpToPx(activity, 15f), DisplayUtil.dpToPx(activity, 15f),
						DisplayUtil.dpToPx(activity, 15f), DisplayUtil.dpToPx(activity, 15f));
				// Weights of 1.5, then 7 letter keys at 1, then 1.5 add up to 10, the same total
				// as the 10 keys of row 1.
				LinearLayout.LayoutParams caseParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
				caseParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				caseView.setLayoutParams(caseParams);
				letterRow3.addView(caseView);
				for (int i = 0; i < 7; i++) {
					TextView key = createKey(this.letterRow3, 17f);
					fillLetterKey(3, i, key);
				}
				ImageView deleteView = new ImageView(activity);
				deleteView.setImageResource(R.mipmap.icon_delete_1);
				deleteView.setBackgroundResource(R.drawable.keyboard_key_select);
				deleteView.setClickable(true);
				deleteView.setId(R.id.text_view_case_delete);
				deleteView.setOnClickListener(this);
				deleteView.setPadding(DisplayUtil.dpToPx(activity, 14f), DisplayUtil.dpToPx(activity, 15f),
						DisplayUtil.dpToPx(activity, 14f), DisplayUtil.dpToPx(activity, 15f));
				LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
				deleteParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				deleteView.setLayoutParams(deleteParams);
				letterRow3.addView(deleteView);


				// Switch keys carry ids that onClick matches; a key without one of those ids falls
				// into its default branch and has its text inserted.
				TextView switchNum = new TextView(activity);
				switchNum.setText("123");
				switchNum.setTextColor(activity.getResources().getColor(R.color.color_000000));
				switchNum.setTextSize(18f);
				switchNum.setGravity(Gravity.CENTER);
				switchNum.setBackgroundResource(R.drawable.keyboard_key_select);
				switchNum.setId(R.id.text_view_case_switch_123);
				switchNum.setClickable(true);
				switchNum.setOnClickListener(this);
				LinearLayout.LayoutParams switchNumParams = new LinearLayout
						.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
				switchNumParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				switchNum.setLayoutParams(switchNumParams);
				letterRow4.addView(switchNum);

				TextView spaceView = new TextView(activity);
				spaceView.setText("空格");
				spaceView.setTextColor(activity.getResources().getColor(R.color.color_000000));
				spaceView.setTextSize(18f);
				spaceView.setGravity(Gravity.CENTER);
				spaceView.setBackgroundResource(R.drawable.keyboard_key_select);
				spaceView.setId(R.id.text_view_case_space);
				spaceView.setClickable(true);
				spaceView.setOnClickListener(this);
				LinearLayout.LayoutParams spaceParams = new LinearLayout
						.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6f);
				spaceParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				spaceView.setLayoutParams(spaceParams);
				letterRow4.addView(spaceView);

				TextView switchSymbol = new TextView(activity);
				switchSymbol.setText("#+=");
				switchSymbol.setTextColor(activity.getResources().getColor(R.color.color_000000));
				switchSymbol.setTextSize(18f);
				switchSymbol.setGravity(Gravity.CENTER);
				switchSymbol.setBackgroundResource(R.drawable.keyboard_key_select);
				switchSymbol.setId(R.id.text_view_case_switch_character);
				switchSymbol.setClickable(true);
				switchSymbol.setOnClickListener(this);
				LinearLayout.LayoutParams switchSymbolParams = new LinearLayout
						.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2.5f);
				switchSymbolParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				switchSymbol.setLayoutParams(switchSymbolParams);
				letterRow4.addView(switchSymbol);

				break;
			default:
				symbolsLayout.setVisibility(View.VISIBLE);
				numberLayout.setVisibility(View.GONE);
				lettersLayout.setVisibility(View.GONE);
				random = new Random();
				for (int i = 0; i < symbols.length; i++) {
					rand = random.nextInt(symbols.length);
					String reg = symbols[i];
					symbols[i] = symbols[rand];
					symbols[rand] = reg;
				}
				this.symbolRow1.removeAllViews();
				this.symbolRow2.removeAllViews();
				this.symbolRow3.removeAllViews();
				this.symbolRow4.removeAllViews();
				for (int i = 0; i < 10; i++) {
					TextView key = createKey(this.symbolRow1, 17f);
					fillSymbolKey(1, i, key);
				}
				for (int i = 0; i < 10; i++) {
					TextView key = createKey(this.symbolRow2, 17f);
					fillSymbolKey(2, i, key);
				}

				// Row 3 holds 8 symbols plus a delete key of weight 2, giving the same total of 10
				// as rows 1 and 2.
				for (int i = 0; i < 8; i++) {
					TextView key = createKey(this.symbolRow3, 17f);
					fillSymbolKey(3, i, key);
				}

				ImageView symbolDeleteView = new ImageView(activity);
				symbolDeleteView.setImageResource(R.mipmap.icon_delete_1);
				symbolDeleteView.setBackgroundResource(R.drawable.keyboard_key_select);
				symbolDeleteView.setClickable(true);
				symbolDeleteView.setId(R.id.text_view_character_delete);
				symbolDeleteView.setOnClickListener(this);
				symbolDeleteView.setPadding(DisplayUtil.dpToPx(activity, 14f), DisplayUtil.dpToPx(activity, 17f),
						DisplayUtil.dpToPx(activity, 14f), DisplayUtil.dpToPx(activity, 17f));
				LinearLayout.LayoutParams symbolDeleteParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
				symbolDeleteParams.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				symbolDeleteView.setLayoutParams(symbolDeleteParams);
				symbolRow3.addView(symbolDeleteView);

				switchNum = new TextView(activity);
				switchNum.setText("123");
				switchNum.setTextColor(activity.getResources().getColor(R.color.color_000000));
				switchNum.setTextSize(18f);
				switchNum.setGravity(Gravity.CENTER);
				switchNum.setBackgroundResource(R.drawable.keyboard_key_select);
				switchNum.setId(R.id.text_view_character_switch_123);
				switchNum.setClickable(true);
				switchNum.setOnClickListener(this);
				LinearLayout.LayoutParams switch1Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
				switch1Params.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				switchNum.setLayoutParams(switch1Params);
				symbolRow4.addView(switchNum);

				// Row 4 is the 123 key at 1.5, then 7 symbols, then ABC at 1.5, for a total of 10.
				for (int i = 0; i < 7; i++) {
					TextView key = createKey(symbolRow4, 17f);
					fillSymbolKey(4, i, key);
				}

				TextView switchAbc = new TextView(activity);
				switchAbc.setText("ABC");
				switchAbc.setTextColor(activity.getResources().getColor(R.color.color_000000));
				switchAbc.setTextSize(18f);
				switchAbc.setGravity(Gravity.CENTER);
				switchAbc.setBackgroundResource(R.drawable.keyboard_key_select);
				switchAbc.setId(R.id.text_view_character_switch_ABC);
				switchAbc.setClickable(true);
				switchAbc.setOnClickListener(this);
				LinearLayout.LayoutParams switch2Params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.5f);
				switch2Params.setMargins(DisplayUtil.dpToPx(activity, 4f), 0, 0, 0);
				switchAbc.setLayoutParams(switch2Params);
				symbolRow4.addView(switchAbc);

				break;
		}


		DisplayUtil.hideSoftInput(activity, edit);

		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

		//输入框会被键盘遮挡时,上移布局
		int windowPos = screenHeight - popupHeight;
		final int[] location = new int[2];
		edit.getLocationOnScreen(location);
		// The anchor's layout params must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) anchor.getLayoutParams();
		if (location[1] + edgeGap > windowPos) {
			// Subtracting the current topMargin makes the result an absolute margin rather than
			// one added to an earlier shift. In the example, a second show finds the field at 972
			// with margin -228; 972 + 48 = 1020 is not greater than 1020, so nothing changes.
			int needMarginTop = 0 - (location[1] - params.topMargin - windowPos + edgeGap);
			params.topMargin = needMarginTop;
			anchor.setLayoutParams(params);
			shiftedUp = true;
		}

	}

	/**
	 * Dispatches on the clicked view's id: delete, space and layout-switch keys have their own
	 * cases, and every other view is handled as a character key.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_view_case_delete:
			case R.id.text_view_character_delete:
			case R.id.text_view_delete_number:
				// Deletes the one character before the cursor, and only when there is text and the
				// cursor is past position 0. For example, "abc" with the cursor at 2 becomes "ac".
				// The callback fires only when something was deleted.
				if (focusedEdit.getText() != null && focusedEdit.getText().length() > 0
						&& focusedEdit.getSelectionStart() > 0) {
					focusedEdit.getEditableText().delete(focusedEdit.getSelectionStart() - 1,
							focusedEdit.getSelectionStart());
					inputListener.onInput(focusedEdit,mirrorEdit);
				}
				break;
			// The space key matches this case, so it never reaches the default branch and inserts
			// nothing.
			case R.id.text_view_case_space:
				break;
			// Toggles caseMode between 0 and 1 and redraws the letters, which reshuffles the array
			// for the new case.
			case R.id.text_view_case_switch:
				if (caseMode == 0) {
					caseMode = 1;
				} else {
					caseMode = 0;
				}
				showLayout(1, anchorView, focusedEdit);
				break;
			case R.id.text_view_case_switch_123:
			case R.id.text_view_character_switch_123:
				numberLayout.setVisibility(View.VISIBLE);
				symbolsLayout.setVisibility(View.GONE);
				lettersLayout.setVisibility(View.GONE);
				showLayout(0, anchorView, focusedEdit);

				break;
			case R.id.text_view_case_switch_character:

				symbolsLayout.setVisibility(View.VISIBLE);
				numberLayout.setVisibility(View.GONE);
				lettersLayout.setVisibility(View.GONE);
				showLayout(3, anchorView, focusedEdit);

				break;

			case R.id.text_view_number_abc:
			case R.id.text_view_character_switch_ABC:
				//被绑定时
				if (lockState==0) break;

				lettersLayout.setVisibility(View.VISIBLE);
				numberLayout.setVisibility(View.GONE);
				symbolsLayout.setVisibility(View.GONE);
				showLayout(1, anchorView, focusedEdit);

				break;

			// Any other clicked view is treated as a character key: its text is inserted at the
			// selection start, and the callback receives the focused field and its mirror.
			default:
				focusedEdit.getEditableText().insert(focusedEdit.getSelectionStart(),
						((TextView) v).getText());
				inputListener.onInput(focusedEdit,mirrorEdit);
				break;
		}
	}

	//输入回调接口
	public interface InputListener {
		//焦点输入框,可编辑的镜像输入框
		void onInput(EditText focusedEdit, EditText mirrorEdit);
	}
}
