/*
 * Shows a text-input dialog over the game and tracks the soft keyboard that serves it. It keeps at
 * most one instance at a time, paired with a second pan-mode dialog whose visible frame is
 * measured to tell when the IME opens, closes or resizes. Static entry points such as open, close,
 * setRect, setText and showKeyboardOnly act on that single instance under the class lock; open
 * builds both dialogs and close dismisses both. In chat mode the field is transparent and placed
 * by setRect, and keyboard display waits for setRect or a fallback timer; otherwise the field sits
 * at the bottom with a send button and the dialog closes once editing ends. Keyboard requests
 * retry until the window has focus, and a generation counter cancels retries still outstanding;
 * results go to NativeKeyboardDlg through MRGServiceCpp.threadHelper or runAndWait.
 */
package com.my.juggernautwars;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import games.my.mrgs.MRGServiceCpp;

public class KeyboardDialog extends Dialog
{
    /**
     * The one live dialog, or null once closed; open builds a new one only while this is null, and
     * close clears it before dismissing so later callbacks find nothing to act on.
     */
    private static KeyboardDialog mInstance = null;
    /**
     * Companion dialog created in show and dismissed in close; getVisibleFrame measures its decor
     * view and returns an empty Rect while this is null.
     */
    private static KeyboardDialogPan mPanInstance = null;
    /**
     * Text to preload into the field; open resets it to empty, and onCreate applies it, so a
     * setText call made before the field exists still takes effect.
     */
    private static String mTextPredefined;
    /**
     * Line count seen at the previous text change, shared across instances; a difference makes
     * afterTextChanged wait for the native callback instead of only handing it off.
     */
    private static int linesCountLast = 1;
    /**
     * With SHOW_KEYBOARD_RETRY_MAX this bounds the wait for window focus to 20 retries of 50 ms,
     * about one second, after which the show request is dropped.
     */
    private static final int SHOW_KEYBOARD_RETRY_DELAY_MS = 50;
    private static final int SHOW_KEYBOARD_RETRY_MAX = 20;
    /**
     * Delay before a request from showKeyboardOnly is carried out without setRect having been
     * called first.
     */
    private static final int SHOW_KEYBOARD_PENDING_FALLBACK_MS = 150;

    private EditText mEditText;
    private View mLayout;
    private boolean mChat;
    private int mMaxSymbols;
    private int mMaxLines;

    /**
     * True while the visible frame is more than 100 px shorter than the initial frame, so
     * onKeyboardDidShow and onKeyboardDidHide fire once per transition rather than on every layout
     * pass.
     */
    private boolean mWasShown;
    private Rect mPreviousFrame;
    private Rect mInitialFrame;
    /**
     * Set once showSoftInput has been called and cleared by hideIme; showKeyboard drops unforced
     * requests that already match it.
     */
    private boolean mVisible;
    private float mFontSize;
    
    /**
     * Written by open before the dialog is built and read only in the non-chat branch of onCreate.
     */
    private static boolean mMultiline = true;

    private View mTouchReceiver;
    /**
     * A show request held back until setRect or the fallback runnable runs;
     * showPendingKeyboardIfNeeded consumes it at most once.
     */
    private boolean mPendingShowKeyboard;
    private boolean mPendingShowForce;
    /**
     * Incremented by cancelPendingKeyboardOperations; each retry captures the current value and
     * stops once it differs.
     */
    private int mKeyboardShowGeneration;

    private final Runnable mPendingShowFallbackRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            showPendingKeyboardIfNeeded();
        }
    };

    /**
     * Runs the task inline when already on the main thread, so there it completes before this
     * returns; from any other thread it is posted to the main looper.
     */
    private static void invokeOnUiThread(Runnable what) 
    {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) 
            what.run();
        else    
            (new Handler(Looper.getMainLooper())).post(what);
    }

    /**
     * Blocks the caller until the runnable has finished on the target thread, either the main
     * thread or whichever thread MRGServiceCpp.threadHelper picks.
     */
    public static void runAndWait(Runnable runnable, boolean invokeOnUiThread)
    {
        class SynchronizedRunnable implements Runnable
        {
            private Runnable runnable;
            private boolean isDone = false;
    
            public SynchronizedRunnable(Runnable runnable)
            {
                this.runnable = runnable;
            }

            public boolean isDone()
            {
                return isDone;
            }
    
            public void run()
            {
                runnable.run();
                // Setting isDone and notifying under the same monitor that the waiter checks means
                // the waiter either sees true and skips waiting, or is woken by notifyAll, so a
                // fast completion cannot be missed.
                synchronized(this)
                {
                    isDone = true;
                    notifyAll();
                }
            }
        }
    
        SynchronizedRunnable sr = new SynchronizedRunnable(runnable);
    
        if (invokeOnUiThread)
            invokeOnUiThread(sr);
        else
            MRGServiceCpp.threadHelper.runOnNecessaryThread(sr);
    
        synchronized(sr)
        {
            // When the runnable already ran inline, isDone is true here and the wait is skipped;
            // an interrupt only logs and returns without waiting further.
            if (!sr.isDone())
            {
                try
                {
                    sr.wait();
                } 
                catch(InterruptedException e)
                {
                    Log.d("[JuggernautWars]", "runAndWait wait exception");
                }
            }
        }
    }

    /**
     * Resets mMultiline and the preloaded text on every call, but builds and shows a dialog only
     * when none exists, so a second open leaves the current one as it is.
     */
    public static synchronized void open(Context context, View touchReceiver, boolean chat, boolean multiline, float fontSize)
    {
        mMultiline = multiline;
        mTextPredefined = "";

        if (mInstance == null) 
        {
            mInstance = new KeyboardDialog(context, chat, fontSize);
            mInstance.mTouchReceiver = touchReceiver;
            if (chat)
            {
                // Показ клавиатуры откладывается до вызова setRect
                // или срабатывания отложенного показа.
                mInstance.mPendingShowKeyboard = true;
                mInstance.mPendingShowForce = true;
            }
            // show builds the pan dialog first, and onCreate of this dialog depends on it.
            mInstance.show();
        }
    }
    
    /**
     * Statics are cleared before dismissing, so the close call that onStop makes during this
     * dismiss finds both fields null and does nothing.
     */
    public static synchronized void close()
    {
        if (mInstance != null)
        {
            KeyboardDialog instance = mInstance;
            mInstance = null;
            instance.cancelPendingKeyboardOperations();
            instance.hideIme();
            instance.dismiss();
        }

        if (mPanInstance != null)
        {
            KeyboardDialogPan panInstance = mPanInstance;
            mPanInstance = null;
            panInstance.dismiss();
        }
    }
    
    /**
     * Centres the field vertically on the given rect and converts to dialog coordinates by
     * subtracting the top of the visible frame; for example y 400, height 100, field height 60 and
     * frame top 50 give 400 + 50 - 30 - 50 = 370 as topMargin.
     */
    public static synchronized void setRect(final float x, final float y, final float width, final float height)
    {
        if (mInstance != null && mInstance.mEditText != null)
        {
            // Measured height, which is 0 before the field's first layout, so the field is then
            // aligned by its top edge rather than centred.
            final float editHeight = mInstance.mEditText.getHeight();

            int ax = (int)x;
            mInstance.mEditText.setX(ax);
            mInstance.mEditText.setWidth((int)width);

            float ay = y + height / 2.0f - editHeight / 2.0f - getVisibleFrame().top;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mInstance.mEditText.getLayoutParams();
            params.topMargin = (int)ay;
            params.width = (int)width;

            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mInstance.mEditText.setLayoutParams(params);
            mInstance.mEditText.setVisibility(View.VISIBLE);

            Log.d("[JuggernautWars]", "NativeKeyboard setRect topMargin = " + ay);
            // Positioning is what a deferred chat show waits for, so any pending request is
            // carried out now.
            mInstance.showPendingKeyboardIfNeeded();
        }
    }

    private KeyboardDialog(Context context, boolean chat, float fontSize)
    {
        super(context, R.style.keyboard_dialog);

        mChat = chat;
        mMaxSymbols = 0;
        mWasShown = false;
        mFontSize = fontSize;
    }
    
    @Override
    public synchronized void show()
    {
        // The pan dialog must exist and be created before super.show runs onCreate, which reads
        // its visible frame and attaches a listener to its layout.
        if (null == mPanInstance)
        {
            mPanInstance = new KeyboardDialogPan(getContext());
            mPanInstance.show();
        }
        super.show();
    }
    
    /**
     * Replaces every filter on the field with one LengthFilter; onCreate reapplies mMaxSymbols
     * only when it is above zero.
     */
    public static synchronized void setMaxSymbols(int maxSymbols)
    {
        if (mInstance != null)
        {
            mInstance.mMaxSymbols = maxSymbols;
            mInstance.mEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxSymbols) });
        }
    }

    public static synchronized void setMaxLines(int maxLines)
    {
        if (mInstance != null)
        {
            mInstance.mMaxLines = maxLines;
            mInstance.mEditText.setMaxLines(maxLines);
        }
    }

    public static synchronized void setText(String text)
    {
        mTextPredefined = text;
        if (mInstance != null)
            mInstance.mEditText.setText(text);
    }
    
    /**
     * Frame captured in onCreate before the IME appeared; an empty Rect comes back when no dialog
     * exists.
     */
    public static synchronized Rect getInitialVisibleFrame()
    {
        if (mInstance == null) 
        {
            Log.d("[JuggernautWars]", "NativeKeyboard getInitialVisibleFrame mInstance null!");
            return new Rect();
        }
        
        return mInstance.mInitialFrame;
    }
    
    /**
     * The pan window uses ADJUST_PAN, so its visible display frame shrinks by the IME height; a
     * NullPointerException from getWindowVisibleDisplayFrame is caught and an empty Rect returned.
     */
    public static synchronized Rect getVisibleFrame()
    {        
        if (mPanInstance == null) 
        {
            Log.d("[JuggernautWars]", "NativeKeyboard getVisibleFrame mPanInstance null!");
            return new Rect();
        }
            
        View view = mPanInstance.getWindow().getDecorView();
        
        Rect rc = new Rect();
        
        try
        {
            view.getWindowVisibleDisplayFrame(rc);
        }
        catch(NullPointerException ex)
        {
            Log.d("[JuggernautWars]", "NativeKeyboard getVisibleFrame ERROR, getWindowVisibleDisplayFrame AttachInfo.mVisibleInsets broken!");
            rc = new Rect();
        }
        
        return rc;
    }

    /**
     * Returns 0 while no dialog exists.
     */
    public static int getLinesCount() 
    {
        synchronized(KeyboardDialog.class)
        {
            if (mInstance == null) 
                return 0;

            return mInstance.mEditText.getLineCount();
        }
    }
    
    public static synchronized boolean isVisible()
    {
        return mInstance != null;
    }

    /**
     * Unlike isVisible, this requires that a show actually reached showSoftInput and that no hide
     * has run since.
     */
    public static synchronized boolean isKeyboardVisible()
    {
        return mInstance != null && mInstance.mVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.native_keyboard);

        mLayout = findViewById(R.id.keyboard_layout);

        mEditText = findViewById(R.id.keyboard_input);
        mEditText.setText(mTextPredefined);
        Button button = findViewById(R.id.keyboard_send);
                
        // Chat mode uses no fullscreen IME, no send button, a transparent field and ADJUST_NOTHING
        // so the dialog stays put; the multi-line input type lets Enter insert a newline, which
        // the watcher below turns into finishEditing.
        if (mChat) 
        {
            mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
            button.setVisibility(View.GONE);
            mEditText.setBackgroundColor(Color.TRANSPARENT);
            if (mFontSize > 0.0f)
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            if (mMaxLines > 0)
                mEditText.setMaxLines(mMaxLines);

            // Scans backwards and acts on the last newline; removing it edits s inside this
            // callback, which re-enters the watcher with the shortened text before finishEditing
            // runs.
            mEditText.addTextChangedListener(new TextWatcher() 
            {
                @Override
                public void afterTextChanged(final Editable s) 
                {                
                    // обработать перевод строки, как в диалоге ввода одной строки
                    for (int idx = s.length(); idx > 0; idx -= 1)
                        if (s.subSequence(idx-1, idx).toString().equals("\n"))
                        {
                            s.replace(idx-1, idx, "");
                            finishEditing();
                            return;
                        }
                
                    // When the line count changed, the UI thread blocks until
                    // NativeKeyboardDlg.onTextChanged has run; otherwise the call is handed off
                    // and this returns at once.
                    boolean linesChanged = linesCountLast != getLinesCount();
                    linesCountLast = getLinesCount();
                    final String text = s.toString();

                    Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run ()
                        {
                            NativeKeyboardDlg.onTextChanged(text);
                        }
                    };
                    if (linesChanged)
                    {   
                        runAndWait(runnable, false);   
                    }
                    else
                    {   
                        MRGServiceCpp.threadHelper.runOnNecessaryThread(runnable);
                    }
                }
            
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
        }
        else
        {   
            // Non-chat mode anchors the field to the bottom and makes it single-line unless
            // mMultiline was set at open.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEditText.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            mEditText.setSingleLine(!mMultiline);
        
            if (mMultiline)
            {
                mEditText.setInputType(mEditText.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                if (mMaxLines > 0)
                    mEditText.setMaxLines(mMaxLines);
            }
            else
            {   
                mEditText.setMaxLines(1);
            }

            // Cap in pixels on the field's height in non-chat mode.
            mEditText.setMaxHeight(350);
        }
        
        if (mMaxSymbols > 0)
            mEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(mMaxSymbols) });
            
        mEditText.setOnEditorActionListener(mEditorListener);
                
        // Baseline taken before the IME opens; the layout listener compares later frames with it.
        mInitialFrame = getVisibleFrame();
        mPreviousFrame = mInitialFrame;
        
        // A frame more than 100 px shorter than the initial one counts as keyboard shown, for
        // example 1920 initial against 1100 now gives 820; sizeDiff compares with the previous
        // frame only to report resizes in chat mode.
        mPanInstance.mLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
        {           
            @Override
            public void onGlobalLayout()
            {
                Rect currentVisibleFrame = getVisibleFrame();
                
                int sizeDiff = mPreviousFrame.height() - currentVisibleFrame.height();

                if (mInitialFrame.height() - currentVisibleFrame.height() > 100) 
                {
                    if (!mWasShown)
                    {
                        NativeKeyboardDlg.onKeyboardDidShow();

                        mWasShown = true;
                        // If showSoftInput was already called, mVisible is true and this unforced
                        // request returns at once; otherwise it posts a show.
                        showKeyboard(true);
                        
                        // The chat field is hidden here; showKeyboardInternal and setRect are what
                        // make it visible again.
                        if (mChat)
                            mInstance.mEditText.setVisibility(View.INVISIBLE);
                    }
                } 
                else 
                {
                    if (mWasShown)
                    {
                        mWasShown = false;
                        showKeyboard(false);

                        NativeKeyboardDlg.onKeyboardDidHide();
                                    
                        if (mChat)
                            mInstance.mEditText.setVisibility(View.INVISIBLE);
                        else {
                          // In non-chat mode the keyboard going away ends the dialog.
                          close();
                        }
                    }
                }

                // Updated after both checks so the next pass measures its resize against this
                // frame.
                mPreviousFrame = currentVisibleFrame;

                if (mChat)
                {
                    if (sizeDiff != 0) 
                    {
                        NativeKeyboardDlg.onKeyboardResized(); 
                        Log.d("[JuggernautWars]", "NativeKeyboard RESIZED: new visible frame " + currentVisibleFrame.height() + ", delta " + sizeDiff);
                    }
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View view) { finishEditing(); }
        });
    }
    
    @Override
    protected void onStart() 
    {
        super.onStart();
        
        // показывать с задержкой
        if (!mChat)
        {
            // Non-chat mode shows the keyboard 100 ms after start, without forcing.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(true, false);
                }
            }, 100);
        }
    }
    
    @Override
    protected void onStop() 
    {
        // Hides the IME before dismissal, then close and the native notification follow.
        showKeyboard(false);
        super.onStop();
        close();
        NativeKeyboardDlg.onKeyboardDialogClosed();
    }    

    @Override
    public void dismiss() 
    {
        super.dismiss();
    }

    /**
     * Only the Done action finishes editing; returning false for other actions leaves them to
     * default handling.
     */
    private final TextView.OnEditorActionListener mEditorListener = new TextView.OnEditorActionListener() 
    {
        @Override
        public boolean onEditorAction(TextView view, int actionID, KeyEvent event) 
        {
            if (EditorInfo.IME_ACTION_DONE == actionID) 
            {
                finishEditing();
                return true;
            }
            return false;
        }
    };
    
    /**
     * Touches that reach the dialog are forwarded to the game view using raw screen coordinates
     * and meta state 0; an exception counts as not handled, and a handled touch closes a non-chat
     * dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean bProcessedEvent = false;
        
        if (mTouchReceiver != null)
        {
            MotionEvent me = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),  event.getRawX(), event.getRawY(), 0);

            try
            {
                bProcessedEvent = mTouchReceiver.dispatchTouchEvent(me);
            }
            catch(Exception e) { bProcessedEvent = false; }    
        }

        if (bProcessedEvent && !mChat)
            close();

        return bProcessedEvent;
    }   

    public static void hideKeyboardOnly()
    {
        if (mInstance != null)
            mInstance.showKeyboard(false);
    }

    /**
     * Marks a show as pending and arms the fallback timer; a setRect call before it fires carries
     * out the show sooner.
     */
    public static synchronized void showKeyboardOnly(boolean force)
    {
        if (mInstance != null)
        {
            mInstance.mPendingShowKeyboard = true;
            mInstance.mPendingShowForce = force;
            mInstance.schedulePendingKeyboardShow();
        }
    }

    private void schedulePendingKeyboardShow()
    {
        if (mEditText == null) 
            return;

        // Removing first means repeated calls restart the 150 ms window instead of stacking
        // several fallbacks.
        mEditText.removeCallbacks(mPendingShowFallbackRunnable);
        mEditText.postDelayed(mPendingShowFallbackRunnable, SHOW_KEYBOARD_PENDING_FALLBACK_MS);
    }

    private void showPendingKeyboardIfNeeded()
    {
        if (!mPendingShowKeyboard) 
            return;

        // The flag is cleared before showing so setRect and the fallback runnable cannot both
        // trigger a show.
        mPendingShowKeyboard = false;
        showKeyboard(true, mPendingShowForce);
    }

    public void showKeyboard(boolean visible)
    {
        showKeyboard(visible, false);
    }

    /**
     * Unforced requests matching mVisible are dropped; a show is posted to the field's queue while
     * a hide runs at once.
     */
    public void showKeyboard(final boolean visible, final boolean force) 
    {
        if (mEditText == null) 
            return;

        if (!force && visible == mVisible) 
            return;

        if (visible) 
        {
            mEditText.post(new Runnable() 
            {
                @Override
                public void run() 
                {
                    showKeyboardInternal(force, 0);
                }
            });
        } 
        else 
        {
            hideIme();
        }
    }

    private void cancelPendingKeyboardOperations() 
    {
        mPendingShowKeyboard = false;
        // Any retry loop started before this increment sees a different generation and stops.
        mKeyboardShowGeneration++;
        if (mEditText != null)
        {
            mEditText.removeCallbacks(mPendingShowFallbackRunnable);
        }
    }

    /**
     * Hides the IME from both the field's window and, when the context is an Activity, that
     * activity's window; resetting mWasShown means the layout listener will not report
     * onKeyboardDidHide for this hide.
     */
    private void hideIme()
    {
        cancelPendingKeyboardOperations();

        Context context = getContext();
        if (context != null)
        {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
            {
                if (mEditText != null && mEditText.getWindowToken() != null)
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

                if (context instanceof Activity)
                {
                    View decorView = ((Activity)context).getWindow().getDecorView();
                    if (decorView.getWindowToken() != null)
                        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
            }
        }

        if (mEditText != null)
        {
            mEditText.clearFocus();
            if (mChat)
                mEditText.setVisibility(View.INVISIBLE);
        }

        mVisible = false;
        mWasShown = false;
    }

    /**
     * Retries every 50 ms while the window lacks focus or the field is not attached; attempts run
     * from 0 to 20, so at most 20 retries follow the first try.
     */
    private void showKeyboardInternal(final boolean force, final int attempt)
    {
        if (mEditText == null || !isShowing()) 
            return;

        final int generation = mKeyboardShowGeneration;
        Context context = getContext();
        Window window = getWindow();
        boolean canShowNow = context != null
                && window != null
                && window.getDecorView().hasWindowFocus()
                && mEditText.isAttachedToWindow()
                && mEditText.getWindowToken() != null;

        if (!canShowNow)
        {
            if (attempt < SHOW_KEYBOARD_RETRY_MAX && generation == mKeyboardShowGeneration)
            {
                mEditText.postDelayed(new Runnable() 
                {
                    @Override
                    public void run() 
                    {
                        if (generation == mKeyboardShowGeneration)
                            showKeyboardInternal(force, attempt + 1);
                    }
                }, SHOW_KEYBOARD_RETRY_DELAY_MS);
            }
            return;
        }

        if (generation != mKeyboardShowGeneration) 
            return;

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        if (mChat)
            mEditText.setVisibility(View.VISIBLE);

        mEditText.requestFocus();
        // A forced request uses SHOW_FORCED, otherwise SHOW_IMPLICIT.
        int flags = force ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT;
        imm.showSoftInput(mEditText, flags);
        mVisible = true;
    }
    

    /**
     * The text is captured before chat mode clears the field; clearing it fires the watcher again,
     * which reports empty text, and non-chat mode closes only after onEditingFinished has run on
     * the handed-off thread.
     */
    private void finishEditing() 
    {
        final String s = mEditText.getText().toString();
        if (mChat)
        {
            hideIme();
            mEditText.setText("");
        }

        MRGServiceCpp.threadHelper.runOnNecessaryThread(new Runnable(){
            @Override
            public void run () 
            {
                NativeKeyboardDlg.onEditingFinished(s);
                if (!mChat)
                {
                    close();
                }                
            } 
        });
    }

    /**
     * Second dialog in ADJUST_PAN mode, whose decor view serves as the IME gauge for
     * getVisibleFrame and whose layout changes drive the listener in onCreate.
     */
    public class KeyboardDialogPan extends Dialog
    {
        public View mLayout;
    
        private KeyboardDialogPan(Context context) 
        {
            super(context, R.style.keyboard_dialog);
        }
        
        @Override
        protected void onCreate(Bundle savedInstanceState) 
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.native_keyboard_pan);
            
            mLayout = findViewById(R.id.keyboard_layout_pan);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    
        @Override
        public void dismiss() 
        {
            super.dismiss();
        }
    }
}
