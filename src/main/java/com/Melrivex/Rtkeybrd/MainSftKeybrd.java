/*
 * Input method service that builds its keyboard layouts from XML resources and inflates one of
 * fourteen themed input views picked by a stored index. Key codes from the keyboard view go
 * through onKey, which switches layouts, runs the editor's IME action, or passes characters on to
 * handleCharacter. While a word is composed, its text is set as composing text in the editor and
 * looked up in the shared SuggestionLoader dictionary. The matches fill either the horizontal
 * prediction RecyclerView or the CandidateView bar. commitSuggestion turns the composing word, or
 * a picked suggestion, into committed text. inputLanguage, emailMode and suggestionsDisabled
 * together decide which layout the language, shift and symbol keys move to.
 */
package com.Melrivex.Rtkeybrd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import emoticon.Emoticon;
import app.keyboard.CandidateView;
import app.keyboard.CaseUtils;
import app.keyboard.CustomKeyboard;
import app.keyboard.SuggestionLoader;
import popup.EmoticonPanel;
import popup.EmoticonPopup;
import popup.PopupLayoutListener;
import settings.ThemeManager;

/**
 * onCreate loads preferences and the dictionary, onInitializeInterface builds the layouts,
 * onCreateInputView builds the views, and onStartInput/onStartInputView set up each field.
 * keyboardView, predictionList, languageButton and candidatesBar stay null until the view step has
 * run, and many helpers below check for null or catch exceptions around them.
 */
@SuppressLint("NewApi")
public class MainSftKeybrd extends InputMethodService
        implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so it is shared by every service instance; onCreate appends thirteen fixed words
     * each time it runs and nothing here clears the list.
     */
    public static final ArrayList commonWords = new ArrayList();
    /**
     * Last EditorInfo handed to onStartInput or onStartInputView; its inputType picks the layout
     * and flags, and its imeOptions pick the enter-key label.
     */
    public EditorInfo editorInfo;
    /**
     * Same object as SuggestionLoader.instance; findWords on the lowercased composing word yields
     * the match lists.
     */
    public SuggestionLoader dictionary;

    /**
     * Width of the display at the last layout rebuild; onInitializeInterface returns early while
     * getMaxWidth still equals it.
     */
    public int lastMaxWidth;
    /**
     * onKey picks the next layout by comparing the view's current keyboard to these fields with
     * ==, so only these exact instances match its branches.
     */
    public CustomKeyboard arabicKeyboard;
    public CustomKeyboard arabicKeyboardB;
    public CustomKeyboard arabicEmailKeyboard;
    public CustomKeyboard arabicEmailKeyboard2;
    public CustomKeyboard englishKeyboard;
    public CustomKeyboard englishKeyboardC;
    public CustomKeyboard englishShiftKeyboard;
    public CustomKeyboard englishShiftEmailKeyboard;
    public CustomKeyboard emailKeyboard;
    public CustomKeyboard emailKeyboardC;
    /**
     * Created in onCreateInputView with keyboardView as anchor; onStartInputView and
     * onConfigurationChanged dismiss it when it is showing.
     */
    public EmoticonPopup emoticonPopup;
    public CustomKeyboard symbolsKeyboard;
    public CustomKeyboard symbolsKeyboard2;
    public CustomKeyboard numberKeyboard;
    public CustomKeyboard urduSymbolsKeyboard;
    public CustomKeyboard arabicSymbolsKeyboard1;
    public CustomKeyboard qwertyEmojiKeyboard;
    /**
     * Built from the same XML as arabicSymbolsKeyboard2 but a separate instance, so the reference
     * checks in onKey tell the two apart.
     */
    public CustomKeyboard arabicSymbolsKeyboard3;
    public CustomKeyboard arabicSymbolsKeyboard2;
    /**
     * Chosen per input class in onStartInput, which relabels only its enter key; the keyboard
     * actually shown is set by refreshKeyboardForLanguage and onKey, and onFinishInput resets this
     * to arabicKeyboard.
     */
    public CustomKeyboard currentKeyboard;

    /**
     * Root of the inflated theme layout; it holds the keyboard view, prediction list, top buttons
     * and language button, and is replaced when onStartInputView sees the theme-changed flag.
     */
    public LinearLayout inputRoot;
    public LatinKeyboardView_te keyboardView;
    public LinearLayout topButtons;
    public Button languageButton;
    /**
     * CandidateView placed inside the words bar that onCreateCandidatesView returns;
     * updateCandidatesViewVisibility feeds it lists.
     */
    public CandidateView candidatesBar;
    /**
     * Editor-supplied completions, stored by onDisplayCompletions only in completionMode;
     * pickCompletion and the prediction row click index into it.
     */
    public CompletionInfo[] completions;

    /**
     * True only for fields flagged TYPE_TEXT_FLAG_AUTO_COMPLETE while the IME is fullscreen. It
     * then lets onDisplayCompletions fill the candidates, and makes refreshSuggestions and
     * updateCandidates skip their own lists.
     */
    public boolean completionMode;
    /**
     * 0 selects the arabic* layouts and 1 the English ones; saveLanguage stores it under
     * INPUT_LANGUAGE, and onCreate and onStartInputView read it back.
     */
    public int inputLanguage = 0;
    public int inputTypeVariation;

    /**
     * Vibration and sound flags come from loadPreferences; keyPreviewEnabled lets onPress turn on
     * the key preview, which onRelease turns off again.
     */
    public boolean vibrateEnabled;
    public boolean keyPreviewEnabled;
    public boolean soundEnabled;

    /**
     * Assigned in onStartInputView; the mic button reads the installed input methods through it.
     */
    public InputMethodManager inputMethodManager;
    public Vibrator vibrator;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Replaced by a new adapter each time showSuggestionsList or pickCompletion has a list to
     * show; the old adapter's list is cleared first.
     */
    public WordListAdapter wordListAdapter;

    public Intent speechIntent;

    public RecyclerView predictionList;
    /**
     * Reset to true at every onStartInput, then cleared for password, email, URI, filter,
     * auto-complete and web-edit fields, or when the prefPrediction preference is off. While
     * false, characters are committed one by one without composing.
     */
    public boolean predictionEnabled;
    /**
     * Set by onStartInput for email-address text fields, where the email layouts are used and the
     * prediction strip stays hidden. The default input-class branch reads it without resetting it,
     * so there it keeps the previous field's value.
     */
    public boolean emailMode = false;
    /**
     * Typed word not yet committed. It mirrors the editor's composing region through
     * setComposingText and is emptied when input starts or finishes, when commitSuggestion
     * commits, or when the cursor leaves the word.
     */
    public StringBuilder composingText = new StringBuilder();

    public String packageName;

    /**
     * Meta-key state for hardware keys, kept through MetaKeyKeyListener. handleUnicodeKey advances
     * it on key down and onKeyUp on key up; onStartInput zeroes it only when the input is not
     * restarting.
     */
    public long metaState;
    /**
     * Characters that end a word in onKey; those also listed in specialSeparators are passed to
     * handleCharacter instead of being committed as a separator.
     */
    public String wordSeparators;
    public String specialSeparators;
    /**
     * Time of the last handleDelete, used to give feedback only when deletes are more than 80 ms
     * apart.
     */
    public long lastKeyTime = 0;

    /**
     * Current match list that index-based commits read. updateComposingSuggestions and
     * updateComposingCandidates fill it from the dictionary; refreshSuggestions and
     * updateCandidates set it to the typed word alone.
     */
    public List<String> suggestions;
    /**
     * Set to ADD_SPACE just before a tapped or picked suggestion calls commitSuggestion, which
     * commits the entry plus a space and resets this to empty.
     */
    public String pendingAction = "";

    /**
     * True for number, phone and datetime fields and after onFinishInput. While true, the symbol
     * and shift keys fall back to numberKeyboard, the language button does nothing and characters
     * skip composing.
     */
    public Boolean suggestionsDisabled = false;
    /**
     * When true, a non-word character or action key commits suggestions[0] instead of the word as
     * typed.
     */
    public boolean autoComplete;
    /**
     * Set from the editor's cursor caps mode in updateShiftState and by the capital-layout keys;
     * while true, typing A–Z does not send the view back to the lowercase layout.
     */
    public boolean autoCapitalize;
    /**
     * shifted records the shift state last set on the English layout. pendingShift is true after
     * moving to the second arabic page, so that the next ordinary character returns the view to
     * the first page.
     */
    public boolean shifted, pendingShift;


    /**
     * themeIndex comes from theme_pref (default 2) and picks both the layout and the button style;
     * textColor is passed to every new WordListAdapter.
     */
    public int textColor, themeIndex;
    public Drawable buttonBackground;

    /**
     * Sets up what does not depend on the view: preference listening, the saved language, the
     * separator strings, and the shared dictionary.
     */
    @Override
    @SuppressLint("NewApi")
    public final void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before any view exists, so a preference change can reach loadPredictionPref
        // early; hidePredictions then catches the failure on the null prediction list.
        prefs.registerOnSharedPreferenceChangeListener(this);

        //Fetches the selected Language from App Settings/preferences
        inputLanguage = prefs.getInt("INPUT_LANGUAGE", 0);

        wordSeparators = getResources().getString(R.string.word_separators);
        specialSeparators = getResources().getString(R.string.special_separators);

        // The stream is opened and read only when the shared SuggestionLoader does not exist yet.
        // Later service instances reuse the same dictionary.
        if (SuggestionLoader.instance == null) {
            InputStream stream = getResources().openRawResource(R.raw.dict);
            SuggestionLoader.instance = new SuggestionLoader(stream);
        }
        dictionary = SuggestionLoader.instance;

        // Appended on every onCreate with no clearing, so the static list grows by thirteen
        // entries per service instance.
        commonWords.add("the");
        commonWords.add("of");
        commonWords.add("and");
        commonWords.add("to");
        commonWords.add("in");
        commonWords.add("for");
        commonWords.add("is");
        commonWords.add("on");
        commonWords.add("that");
        commonWords.add("by");
        commonWords.add("with");
        commonWords.add("this");
        commonWords.add("i");
    }

    /**
     * Builds every layout on the first call; on later calls it rebuilds only when getMaxWidth has
     * changed. The first build does not record the width, so lastMaxWidth is still 0 then.
     * Example: a second call at width 1080 compares against 0, rebuilds and stores 1080, and a
     * third call at 1080 returns early.
     */
    @Override
    public final void onInitializeInterface() {
        if (arabicKeyboard != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == lastMaxWidth) {
                return;
            }
            lastMaxWidth = displayWidth;
        }
        // Create all keyboard layouts
        arabicKeyboard = new CustomKeyboard(this, R.xml.keypad_arab_a);
        arabicEmailKeyboard = new CustomKeyboard(this, R.xml.keypad_arabic_email);
        arabicKeyboardB = new CustomKeyboard(this, R.xml.keypad_arab_b);
        arabicEmailKeyboard2 = new CustomKeyboard(this, R.xml.keypad_arabic_email2);

        arabicSymbolsKeyboard1 = new CustomKeyboard(this, R.xml.keypad_symbols_arb1);
        arabicSymbolsKeyboard2 = new CustomKeyboard(this, R.xml.keypad_symbols_arb2);

        urduSymbolsKeyboard = new CustomKeyboard(this, R.xml.keypad_urdu_symbols);
        symbolsKeyboard = new CustomKeyboard(this, R.xml.keypad_symbols_eng);
        symbolsKeyboard2 = new CustomKeyboard(this, R.xml.keypad_symbols_eng2);
        numberKeyboard = new CustomKeyboard(this, R.xml.keypad_num);

        englishKeyboard = new CustomKeyboard(this, R.xml.keypad_eng_a);
        emailKeyboard = new CustomKeyboard(this, R.xml.keypad_eng_email);
        englishKeyboardC = new CustomKeyboard(this, R.xml.keypad_eng_c);
        emailKeyboardC = new CustomKeyboard(this, R.xml.keypad_eng_c_email);
        englishShiftKeyboard = new CustomKeyboard(this, R.xml.keypad_eng_shift);
        englishShiftEmailKeyboard = new CustomKeyboard(this, R.xml.keypad_eng_shift_email);
        qwertyEmojiKeyboard = new CustomKeyboard(this, R.xml.keypad_qwerty_emoji);
        arabicSymbolsKeyboard3 = new CustomKeyboard(this, R.xml.keypad_symbols_arb2);
    }

    /**
     * Inflates the theme layout, wires the keyboard view and every top-bar button to this service,
     * and returns the root. onStartInputView also calls it after a theme change, so each call
     * rebuilds the popup, the prediction list and all click listeners.
     */
    @SuppressLint("InflateParams")
    @Override
    public final View onCreateInputView() {

        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3);
        // Both are reset before the switch. themeIndex must be 0..13, and each layout in the
        // switch must contain a keyboard view with id input_kepd.
        inputRoot = null;
        keyboardView = null;

        // The same index later picks the button drawable and text color in onCreateCandidatesView,
        // whose switch throws IllegalStateException for values outside 0..13.
        themeIndex = prefs.getInt(getResources().getString(R.string.theme_pref), 2);
        switch (themeIndex) {
            case 0:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 1:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_1, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 2:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_2, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 3:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_3, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 4:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_4, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 5:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_5, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 6:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_6, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 7:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_7, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 8:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_8, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 9:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_9, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 10:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_10, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 11:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_11, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 12:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_12, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
            case 13:
                inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_13, null);
                keyboardView = inputRoot.findViewById(R.id.input_kepd);
                break;
        }
        keyboardView.setOnKeyboardActionListener(this);

        // Preferences are read before predictionList is looked up below, so any hide triggered
        // here acts on an earlier view's list or on null, which hidePredictions catches.
        loadPreferences(prefs);
        keyPreviewEnabled = prefs.getBoolean("prefKeyPreview", true);
        autoComplete = prefs.getBoolean("prefAutoComplate", false);

        loadPredictionPref();
        languageButton = inputRoot.findViewById(R.id.btn_switch_language);
        predictionList = inputRoot.findViewById(R.id.prediction);
        predictionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        suggestions = new ArrayList<>();
        topButtons = inputRoot.findViewById(R.id.buttons_top);
        // Must come after languageButton and keyboardView are found, since it sets the button
        // label and the view's keyboard.
        refreshKeyboardForLanguage();
        // Runs after themeIndex is read, because onCreateCandidatesView picks its colors from it
        // and also styles languageButton.
        setCandidatesView(onCreateCandidatesView());
        // Preview starts off; onPress enables it per key and onRelease disables it again.
        keyboardView.setPreviewEnabled(false);
        emoticonPopup = new EmoticonPopup(keyboardView, this);
        emoticonPopup.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(emoticonPopup));
        // The root has not been laid out yet, so getHeight() returns 0 here; showEmoticonPopup
        // sizes the popup again from the laid-out root before showing it.
        emoticonPopup.setPopupSize(ViewGroup.LayoutParams.MATCH_PARENT, inputRoot.getHeight());

        ImageView settingsButton = inputRoot.findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openSettings();
                    }
                });
        packageName = getCurrentInputEditorInfo().packageName;

        ImageView speechButton = inputRoot.findViewById(R.id.mic);
        // First sends an ordered broadcast for recognizer language details, received by
        // VoiceLanguageReceiver. It then switches to the first installed input method whose id
        // contains the voice-search package string, or shows a toast if none matches.
        speechButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            public void onClick(View v) {
                sendOrderedBroadcast(
                        new Intent(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), null,
                        new VoiceLanguageReceiver(), null, Activity.RESULT_OK, null, null);
                List<InputMethodInfo> inputMethods = inputMethodManager.getInputMethodList();
                String id = null;
                for (InputMethodInfo inputMethod : inputMethods) {
                    String methodId = inputMethod.getId();
                    if (methodId.contains("com.google.android.voicesearch")) {
                        id = methodId;
                        break;
                    }
                }
                if (id != null) {
                    // Switching input methods from an IME needs this service's window token, taken
                    // from its dialog window.
                    inputMethodManager.setInputMethod(getWindow().getWindow().getAttributes().token, id);
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry! \nThis device dos'nt support Voice Typing!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView emoticonButton = inputRoot.findViewById(R.id.btn_insert_emoticon);
        emoticonButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEmoticonPopup();
            }
        });

        ImageView themeButton = inputRoot.findViewById(R.id.btn_theme);
        themeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent themeIntent = new Intent(getApplicationContext(), ActiThemeActivtySt.class);
                themeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(themeIntent);
            }
        });

        ImageView copyButton = inputRoot.findViewById(R.id.btn_cpyText);
        // Selects the whole editor text, reads the selection back and puts it on the clipboard as
        // plain text; the editor keeps the full selection afterwards. Example: with text "hello",
        // the selection becomes 0..5. If the editor returns no extracted text, nothing happens.
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                if (extracted != null) {
                    CharSequence text = extracted.text;
                    if (text != null) {
                        final int len = text.length();
                        getCurrentInputConnection().setSelection(0, len);
                        CharSequence selectedText = getCurrentInputConnection().getSelectedText(0);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (selectedText != null) {
                            ClipData clip = ClipData.newPlainText("newtext", selectedText.toString());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(MainSftKeybrd.this, "Text Copied",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainSftKeybrd.this, "Nothing to copy",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        ImageView hideButton = inputRoot.findViewById(R.id.keybrd_btn_hide);
        // Commits the composing word before hiding, so it ends up as committed text rather than a
        // composing span left behind.
        hideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                commitSuggestion(getCurrentInputConnection(), 0);
                requestHideSelf(0);
                keyboardView.closing();
            }
        });

        // Does nothing in number, phone and date fields; otherwise it toggles the language. The
        // label always names the other language: after moving to the arabic layouts it shows
        // eng_ime, and after moving to English it shows label_arabic.
        languageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (suggestionsDisabled) {
                    return;
                }
                if (inputLanguage == 1) {
                    switchToArabic(-14);
                    languageButton.setText(R.string.eng_ime);
                } else {
                    switchToEnglish();
                    languageButton.setText(R.string.label_arabic);
                }
            }
        });


        return inputRoot;
    }

    /**
     * Inflates a holder layout, places a new CandidateView in its words bar, and returns that bar
     * as the candidates view. It also sets the theme's button background and textColor, which
     * later suggestion adapters reuse.
     */
    @Override
    public final View onCreateCandidatesView() {
        View layout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.mylayout, null);
        LinearLayout wordsBar = layout.findViewById(R.id.wordsbar);
        candidatesBar = new CandidateView(this);
        candidatesBar.setService(this);
        // Whether the prediction strip starts shown depends only on whether a word is being
        // composed outside email mode.
        if (composingText.length() <= 0) {
            hidePredictions();
        } else {
            if (!emailMode) {
                showPredictions();
            } else {
                hidePredictions();
            }
        }


        // Pairs each theme index with a key-style drawable and a text color for the language
        // button and the prediction rows.
        switch (themeIndex) {

            case 0:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn1);
                textColor = getResources().getColor(R.color.BlueJay);
                break;

            case 1:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn2);
                textColor = getResources().getColor(R.color.textcrnew22);
                break;

            case 2:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn3);
                textColor = getResources().getColor(R.color.textcrnew23);
                break;

            case 3:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn4);
                textColor = getResources().getColor(R.color.bg_color4);
                break;

            case 4:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn5);
                textColor = getResources().getColor(R.color.bg_color5);
                break;

            case 5:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn6);
                textColor = getResources().getColor(R.color.White);
                break;

            case 6:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn7);
                textColor = getResources().getColor(R.color.bg_color7);
                break;

            case 7:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn8);
                textColor = getResources().getColor(R.color.cr_txtnew8);
                break;

            case 8:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn9);
                textColor = getResources().getColor(R.color.White);
                break;

            case 9:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_10);
                textColor = getResources().getColor(R.color.White);
                break;

            case 10:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn11);
                textColor = getResources().getColor(R.color.text_cr11);
                break;
            case 11:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_12);
                textColor = getResources().getColor(R.color.white);
                break;

            case 12:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_13);
                textColor = getResources().getColor(R.color.bg_color14);
                break;

            case 13:
                buttonBackground = getResources().getDrawable(R.drawable.keyboard_btn_14);
                textColor = getResources().getColor(R.color.white);
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + themeIndex);
        }
        // languageButton is still null if this runs before onCreateInputView has looked it up; the
        // catch lets the rest of the setup go on.
        try {
            languageButton.setBackground(buttonBackground);
            languageButton.setTextColor(textColor);
        } catch (NullPointerException ne) {

        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height; the 0.5 weight matters only inside a weighted
        // LinearLayout parent.
        params.weight = 0.5f;
        wordsBar.setLayoutParams(params);
        wordsBar.addView(candidatesBar);
        return wordsBar;
    }


    @Override
    public final void onComputeInsets(InputMethodService.Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen, the content inset is raised to the visible inset, so the app's
        // content area ends where the visible IME area, candidates included, begins.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Multi-character key output, such as the domain keys. Any composing word is committed first,
     * using the top suggestion when auto-completion is on.
     */
    @Override
    public final void onText(CharSequence text) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        // The batch edit makes the committed word and the inserted text reach the editor as a
        // single update.
        ic.beginBatchEdit();
        commitSuggestion(ic, 0);
        ic.commitText(text, 0);
        ic.endBatchEdit();
        // Shift is recomputed because the cursor now follows the inserted text.
        updateShiftState(getCurrentInputEditorInfo());
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // emoticonPopup is null until the first input view exists; that NullPointerException is
        // ignored.
        try {
            if (emoticonPopup.isShowing()) {
                emoticonPopup.dismiss();
            }
        } catch (NullPointerException ne) {
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        InputConnection ic = getCurrentInputConnection();
        if (composingText.length() <= 0) {
            try {
                hidePredictions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Outside email mode the composing text is committed as final text before the
            // configuration change; composingText keeps its contents.
            if (!emailMode) {
                showPredictions();
                if (ic != null)
                    ic.commitText(composingText, 1);
            } else {
                hidePredictions();
            }

        }
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Resets per-field state, then picks currentKeyboard and the prediction and email flags from
     * the editor's input class and variation. Last, it relabels that keyboard's enter key for the
     * field's IME action. The view's keyboard is set later by onStartInputView through
     * refreshKeyboardForLanguage.
     */
    @Override
    public final void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        editorInfo = attribute;
        // Emptied before updateCandidates, so the candidates bar is hidden for the new field.
        composingText.setLength(0);
        updateCandidates();
        if (!restarting) {
            metaState = 0;
        }
        // Starts true for every field; loadPredictionPref and the variation checks below can only
        // turn it off.
        predictionEnabled = true;
        completionMode = false;
        completions = null;
        // Compares only the class bits of inputType; text fields then go through the variation
        // checks.
        switch (editorInfo.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                suggestionsDisabled = false;
                if (inputLanguage == 0) {
                    currentKeyboard = arabicKeyboard;
                } else {
                    currentKeyboard = englishKeyboard;
                }
                // Applies the prefPrediction preference first. Example: with the preference off,
                // predictionEnabled becomes false whatever the variation.
                loadPredictionPref();
                inputTypeVariation = editorInfo.inputType & InputType.TYPE_MASK_VARIATION;
                // Password fields get no composing or dictionary lookup; characters are committed
                // one at a time.
                if (inputTypeVariation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        inputTypeVariation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    predictionEnabled = false;
                }
                if (
                        (inputTypeVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                                inputTypeVariation == InputType.TYPE_TEXT_VARIATION_URI ||
                                inputTypeVariation == InputType.TYPE_TEXT_VARIATION_FILTER)) {
                    predictionEnabled = false;
                }
                if (inputTypeVariation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                    emailMode = true;
                    currentKeyboard = inputLanguage == 0 ? arabicEmailKeyboard : emailKeyboard;
                    hidePredictions();
                } else {
                    emailMode = false;
                }
                // The field supplies its own completions, so local prediction is turned off. Those
                // completions are shown, through onDisplayCompletions, only when the IME is
                // fullscreen.
                if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    predictionEnabled = false;
                    completionMode = isFullscreenMode();
                }
                // For web edit text, shift comes from the cursor caps mode, and only while the
                // plain English layout is on the view. Other text variations use updateShiftState.
                if (inputTypeVariation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT) {
                    predictionEnabled = false;
                    if (editorInfo != null && keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
                        EditorInfo editing = getCurrentInputEditorInfo();
                        int cursorCaps = 0;
                        if (editing != null && editing.inputType != InputType.TYPE_NULL) {
                            cursorCaps = getCurrentInputConnection().getCursorCapsMode(editorInfo.inputType);
                        }
                        autoCapitalize = cursorCaps != 0;
                        if (editorInfo.inputType == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT)
                            autoCapitalize = false;
                        if (!emailMode) {
                            keyboardView.setShifted(false);
                        }
                    }
                } else {
                    updateShiftState(editorInfo);
                }
                break;
            // Number-like classes all use numberKeyboard, disable suggestions and drop any pending
            // return to the first arabic page.
            case InputType.TYPE_CLASS_NUMBER:
                suggestionsDisabled = true;
                currentKeyboard = numberKeyboard;
                pendingShift = false;
                break;
            case InputType.TYPE_CLASS_PHONE:
                suggestionsDisabled = true;
                currentKeyboard = numberKeyboard;
                pendingShift = false;
                break;
            case InputType.TYPE_CLASS_DATETIME:
                suggestionsDisabled = true;
                currentKeyboard = numberKeyboard;
                pendingShift = false;
                break;
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
            case InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
                if (inputLanguage == 0) {
                    currentKeyboard = arabicEmailKeyboard;
                } else {
                    currentKeyboard = emailKeyboard;
                }
                emailMode = true;
                break;
            // Reached for any other class, for example an inputType of TYPE_NULL whose class bits
            // are 0; emailMode is read here without being reset.
            default:
                suggestionsDisabled = false;
                if (inputLanguage == 0) {
                    if (emailMode) {
                        currentKeyboard = arabicEmailKeyboard;
                    } else {
                        currentKeyboard = arabicKeyboard;
                    }
                } else {
                    if (emailMode) {
                        currentKeyboard = emailKeyboard;
                    } else {
                        currentKeyboard = englishKeyboard;
                    }
                }
                try {
                    updateShiftState(attribute);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        Resources res = getResources();
        // CustomKeyboard exposes the layout's enter key; if the layout has none, the label is left
        // alone.
        Keyboard.Key enterKey = currentKeyboard.enterKey;
        if (enterKey != null) {
            // IME_FLAG_NO_ENTER_ACTION is included in the mask, so a field with that flag set
            // matches none of the action cases and gets the default icon.
            switch (editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_go_key);
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_next_key);
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    // Search and the default case show an icon with no label; the other actions
                    // clear the icon and show a text label.
                    enterKey.icon = res.getDrawable(R.mipmap.search);
                    currentKeyboard.enterKey.label = null;
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    enterKey.iconPreview = null;
                    enterKey.icon = null;
                    enterKey.label = res.getText(R.string.label_send_key);
                    break;
                default:
                    enterKey.icon = res.getDrawable(R.mipmap.next);
                    currentKeyboard.enterKey.label = null;
                    break;
            }
        }
    }


    /**
     * Runs each time the keyboard is shown for a field. It dismisses the popup, rereads the
     * language, and sets the layout. When the theme screen has set the theme-changed flag, it also
     * rebuilds the whole input view, then clears the flag.
     */
    @Override
    public final void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        editorInfo = info;
        if (emoticonPopup.isShowing()) {
            emoticonPopup.dismiss();
        }

        packageName = getCurrentInputEditorInfo().packageName;
        System.out.print("package name of selected app ==> " + packageName);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Reread here so a language saved by another instance or screen takes effect on the next
        // field.
        inputLanguage = prefs.getInt("INPUT_LANGUAGE", 0);
        refreshKeyboardForLanguage();

        ThemeManager themeManager = ThemeManager.instance;
        String themeSelectedKey = getResources()
                .getString(R.string.theme_selected_pref);
        Context context = getApplicationContext();
        // The shared ThemeManager gets its preferences file lazily, on the first call that needs
        // it.
        if (themeManager.preferences == null) {
            themeManager.preferences = context.getSharedPreferences(context.getString(R.string.app_pref_name),
                    Context.MODE_PRIVATE);
        }
        boolean themeChanged = themeManager.preferences.getBoolean(themeSelectedKey, false);
        if (themeChanged) {
            // On a theme change the old root is emptied and a new one inflated. onCreateInputView
            // then inflates again from the stored theme index, and setInputView installs that
            // root.
            inputRoot.removeAllViews();

            int selectedTheme = themeManager.getThemeIndex(getResources().getString(R.string.theme_pref), getApplicationContext());


            switch (selectedTheme) {
                case 0:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 1:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_1, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 2:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_2, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 3:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_3, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 4:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_4, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 5:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_5, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 6:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_6, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 7:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_7, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 8:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_8, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 9:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_9, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 10:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_10, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 11:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_11, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;
                case 12:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_12, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;

                case 13:
                    inputRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.bg_theme_13, null);
                    keyboardView = inputRoot.findViewById(R.id.input_kepd);
                    break;

            }
            setInputView(onCreateInputView());
            keyboardView.closing();
        }
        // The flag is cleared after every start, so a change triggers only one rebuild.
        themeManager.putFlag(getResources()
                .getString(R.string.theme_selected_pref), false, getApplicationContext());
    }

    /**
     * Clears the composing word and the candidates, hides the candidates view, and resets the
     * layout choice to arabicKeyboard. Since composingText was just emptied, suggestionsDisabled
     * ends up true, and stays so until the next field's onStartInput sets it.
     */
    @Override
    public final void onFinishInput() {
        super.onFinishInput();
        composingText.setLength(0);
        updateCandidates();
        if (composingText.length() > 0) {
            setCandidatesViewShown(true);
            suggestionsDisabled = false;
        } else {
            setCandidatesViewShown(false);
            suggestionsDisabled = true;
        }
        currentKeyboard = arabicKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }


    // Reads the vibration and sound preferences
    public final void loadPreferences(SharedPreferences prefs) {
        // When unset, vibration defaults to off and sound to on.
        vibrateEnabled = prefs.getBoolean("prefVibrate", false);
        soundEnabled = prefs.getBoolean("prefSound", true);
    }

    // Reads the prediction preference and hides the predictions when it is off. It never turns
    // on what onStartInput turned off for the current field, such as a password.
    public final void loadPredictionPref() {
        // An AND, so it can only keep or clear the flag. Example: a password field's false stays
        // false; true with the preference off becomes false.
        predictionEnabled = predictionEnabled && prefs.getBoolean("prefPrediction", true);
        if (!predictionEnabled) {
            hidePredictions();
        }
    }

    // Function that trigger when a shared preference is changed
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Every flag is reread whatever key changed; predictionEnabled can drop here but only
        // rises again at the next onStartInput.
        loadPreferences(prefs);
        keyPreviewEnabled = prefs.getBoolean("prefKeyPreview", true);
        autoComplete = prefs.getBoolean("prefAutoComplate", false);
        loadPredictionPref();
    }

    /**
     * Hardware keys: Alt+Space, Delete while composing and Back with a popup open are consumed
     * here. With prediction on, other printable keys go through handleUnicodeKey into onKey, the
     * same path as soft keys. Enter is left to the default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space types "ANDROID"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // A plain space takes the same route as other printable keys, reaching onKey as '
                // '.
                if (predictionEnabled && handleUnicodeKey(keyCode, event)) {
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                return false;

            case KeyEvent.KEYCODE_DEL:
                // While composing outside email mode, the hardware delete is sent to onKey as
                // KEYCODE_DELETE and consumed, so the editor does not also delete a character.
                if (composingText.length() <= 0) {
                    hidePredictions();
                } else {
                    if (!emailMode) {
                        showPredictions();
                        onKey(Keyboard.KEYCODE_DELETE, null);
                        return true;
                    } else {
                        hidePredictions();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            default:
                if (predictionEnabled && handleUnicodeKey(keyCode, event)) {
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same handling as onKeyDown, applied when a hardware key is held long.
     */
    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space types "ANDROID"
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        keyDownUp(KeyEvent.KEYCODE_A);
                        keyDownUp(KeyEvent.KEYCODE_N);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        keyDownUp(KeyEvent.KEYCODE_R);
                        keyDownUp(KeyEvent.KEYCODE_O);
                        keyDownUp(KeyEvent.KEYCODE_I);
                        keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                if (predictionEnabled && handleUnicodeKey(keyCode, event)) {
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Don't over-ride default behavior
                return false;
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() <= 0) {
                    hidePredictions();
                } else {
                    if (!emailMode) {
                        showPredictions();
                        onKey(Keyboard.KEYCODE_DELETE, null);
                        return true;
                    } else {
                        hidePredictions();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window that back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;
            default:
                if (predictionEnabled && handleUnicodeKey(keyCode, event)) {
                    return true;
                }
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases meta state on key up, only while prediction is on, which is also when
        // handleUnicodeKey tracks key downs.
        if (predictionEnabled) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    // Implementation of KeyboardViewListener
    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {

        // Word separators are tested first. If wordSeparators contains '\n', Enter takes this
        // branch and sends a raw Enter key, and the editor-action branch below runs only when it
        // does not. Negative codes cast to char become values near 0xFFFF (for example -5 becomes
        // 0xFFFB) and fall through to the later branches.
        if (wordSeparators.contains(String.valueOf((char) primaryCode))) {
            // Separators also listed as special are handled as ordinary characters, so they can
            // commit the word and then themselves through handleCharacter.
            if (specialSeparators.contains(String.valueOf((char) primaryCode))) {
                handleCharacter(primaryCode);
            } else {
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound();
                }
                InputConnection ic = getCurrentInputConnection();
                // The word is committed before the separator, so the separator follows it in the
                // text.
                commitSuggestion(ic, 0);
                if (primaryCode == '\n') {
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                } else if (primaryCode >= '0' && primaryCode <= '9') {
                    // Digits are sent as key events. Example: '7' gives 7 + KEYCODE_0 (7), which
                    // is KEYCODE_7 (14).
                    keyDownUp((primaryCode - '0') + KeyEvent.KEYCODE_0);
                } else {
                    ic.commitText(String.valueOf((char) primaryCode), 1);
                }
                updateShiftState(getCurrentInputEditorInfo());
            }
        } else if (primaryCode == '\n') {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            InputConnection ic = getCurrentInputConnection();
            // Same mask as in onStartInput, so a field with the no-enter-action flag takes the
            // default case.
            switch (getCurrentInputEditorInfo().imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
                case EditorInfo.IME_ACTION_GO:
                    if (!predictionEnabled) {
                        ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                    } else {
                        // '\n' is neither a letter nor a digit, so the else path runs. It commits
                        // the top suggestion when autoComplete is on, otherwise the word as typed,
                        // and then performs the action.
                        if (isWordCharacter(primaryCode)) {
                            composingText.append((char) primaryCode);
                            updateComposingCandidates();
                            ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                        } else {
                            if (autoComplete) {
                                commitSuggestion(getCurrentInputConnection(), 0);
                                ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_GO);
                            }
                        }
                    }
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    if (!predictionEnabled) {
                        ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                    } else {
                        try {
                            if (isWordCharacter(primaryCode)) {
                                composingText.append((char) primaryCode);
                                updateComposingCandidates();
                                ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            } else {
                                if (autoComplete) {
                                    commitSuggestion(getCurrentInputConnection(), 0);
                                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                                } else {
                                    getCurrentInputConnection().commitText(composingText, 1);
                                    ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case EditorInfo.IME_ACTION_NEXT:
                    if (!predictionEnabled) {
                        ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                    } else {
                        if (isWordCharacter(primaryCode)) {
                            composingText.append((char) primaryCode);
                            updateComposingCandidates();
                            ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                        } else {
                            if (autoComplete) {
                                commitSuggestion(getCurrentInputConnection(), 0);
                                ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                            }
                        }
                    }
                    break;
                case EditorInfo.IME_ACTION_SEARCH:
                    if (!predictionEnabled) {
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                    } else {
                        if (isWordCharacter(primaryCode)) {
                            composingText.append((char) primaryCode);
                            updateComposingCandidates();
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                        } else {
                            if (autoComplete) {
                                commitSuggestion(getCurrentInputConnection(), 0);
                                ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            }
                        }
                    }
                    break;
                case EditorInfo.IME_ACTION_SEND:
                    if (!predictionEnabled) {
                        ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                    } else {
                        if (isWordCharacter(primaryCode)) {
                            composingText.append((char) primaryCode);
                            updateComposingCandidates();
                            ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                        } else {
                            if (autoComplete) {
                                commitSuggestion(getCurrentInputConnection(), 0);
                                ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                            } else {
                                getCurrentInputConnection().commitText(composingText, 1);
                                ic.performEditorAction(EditorInfo.IME_ACTION_SEND);
                            }
                        }
                    }
                    break;
                default:
                    // With no action, the composing word is committed and the newline itself is
                    // committed as text through commitCodePoint.
                    if (predictionEnabled) {
                        try {
                            if (isWordCharacter(primaryCode)) {
                                composingText.append((char) primaryCode);
                                ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                updateComposingCandidates();
                            } else {
                                if (autoComplete) {
                                    getCurrentInputConnection().commitText(composingText, 1);
                                    commitCodePoint(primaryCode);
                                } else {
                                    getCurrentInputConnection().commitText(composingText, 1);
                                    commitCodePoint(primaryCode);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        getCurrentInputConnection().commitText(composingText, 1);
                        commitCodePoint(primaryCode);
                    }
                    break;
            }

        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            try {
                // The whole editor text is read to decide shift on the English layout: an empty
                // field shifts and a non-empty one unshifts. handleDelete runs when there is text,
                // and also when extraction fails, because the null text throws and both catches
                // delete.
                ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                String text = extracted.text.toString();
                int len = text.length();
                if (inputLanguage == 1 && !emailMode) {
                    if (len > 0) {
                        try {
                            keyboardView.setShifted(false);
                        } catch (NullPointerException ne) {
                            keyboardView.setShifted(true);
                        } catch (Exception ex) {
                            keyboardView.setShifted(true);
                        }
                    } else {
                        keyboardView.setShifted(true);
                    }
                }
                if (!text.equals("")) {
                    handleDelete(primaryCode);
                } else {
                    if (emailMode) {
                        keyboardView.setShifted(false);
                    }
                }
            } catch (NullPointerException ne) {
                handleDelete(primaryCode);
            } catch (Exception ex) {
                handleDelete(primaryCode);
            }
        } else if (primaryCode == -46) {
            // Domain keys -46..-54 each insert a fixed suffix through onText, which commits the
            // composing word first.
            onText(".com");
        } else if (primaryCode == -47) {
            onText(".gov");
        } else if (primaryCode == -48) {
            onText(".go.us");
        } else if (primaryCode == -49) {
            onText(".edu");
        } else if (primaryCode == -50) {
            onText(".or.us");
        } else if (primaryCode == -51) {
            onText(".org");
        } else if (primaryCode == -52) {
            onText(".co.us");
        } else if (primaryCode == -53) {
            onText(".net");
        } else if (primaryCode == -54) {
            onText(".us");
        } else if (primaryCode == -101) {
            // Returns from arabicKeyboardB to arabicKeyboard and clears pendingShift; on any other
            // layout it only gives feedback.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                final CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView.getKeyboard();
                if (currentKeyboard == arabicKeyboardB) {
                    keyboardView.setKeyboard(arabicKeyboard);
                    pendingShift = false;
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            // Moves each layout to its partner: English lower and capital (email variants in
            // emailMode), symbol pages 1 and 2, the two arabic pages, and the two arabic email
            // pages. In number fields the symbol pages go to numberKeyboard. The local
            // currentKeyboard is read before any switch and the two chains test different layouts,
            // so at most one switch happens per press.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                final CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView.getKeyboard();
                if (currentKeyboard == englishKeyboard) {
                    // When shifted is set, shift returns to plain unshifted English; otherwise it
                    // shows the capital layout.
                    if (shifted) {
                        keyboardView.setKeyboard(englishKeyboard);
                        keyboardView.setShifted(false);
                        autoCapitalize = false;
                        shifted = false;
                    } else {
                        if (emailMode) {
                            keyboardView.setKeyboard(emailKeyboardC);
                        } else {
                            keyboardView.setKeyboard(englishKeyboardC);
                        }
                        autoCapitalize = false;
                    }
                } else if (currentKeyboard == englishKeyboardC) {
                    keyboardView.setKeyboard(englishKeyboard);
                    autoCapitalize = false;
                } else if (currentKeyboard == symbolsKeyboard) {
                    if (suggestionsDisabled) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.setKeyboard(symbolsKeyboard2);
                    }
                }
                if (currentKeyboard == emailKeyboard) {
                    if (shifted) {
                        keyboardView.setKeyboard(emailKeyboard);
                        keyboardView.setShifted(false);
                        autoCapitalize = false;
                        shifted = false;
                    } else {
                        keyboardView.setKeyboard(emailKeyboardC);
                        autoCapitalize = false;
                    }
                } else if (currentKeyboard == emailKeyboardC) {
                    keyboardView.setKeyboard(emailKeyboard);
                    autoCapitalize = false;
                } else if (currentKeyboard == symbolsKeyboard2) {
                    if (suggestionsDisabled) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.setKeyboard(symbolsKeyboard);
                    }
                } else if (currentKeyboard == arabicSymbolsKeyboard1) {
                    if (suggestionsDisabled) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.setKeyboard(arabicSymbolsKeyboard2);
                    }
                } else if (currentKeyboard == arabicSymbolsKeyboard2) {
                    if (suggestionsDisabled) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.setKeyboard(arabicSymbolsKeyboard1);
                    }
                } else if (currentKeyboard == arabicKeyboard) {
                    keyboardView.setKeyboard(arabicKeyboardB);
                    pendingShift = true;
                } else if (currentKeyboard == arabicKeyboardB) {
                    keyboardView.setKeyboard(arabicKeyboard);
                    pendingShift = false;
                } else if (currentKeyboard == null) {
                    // With no keyboard on the view, number fields get numberKeyboard and other
                    // fields stay without one.
                    if (suggestionsDisabled) {
                        keyboardView.setKeyboard(numberKeyboard);
                    } else {
                        keyboardView.setKeyboard(null);
                    }
                } else if (currentKeyboard == arabicEmailKeyboard) {
                    keyboardView.setKeyboard(arabicEmailKeyboard2);
                } else if (currentKeyboard == arabicEmailKeyboard2) {
                    keyboardView.setKeyboard(arabicEmailKeyboard);
                }
            }
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            // Same effect as the hide button: commit the composing word, then hide.
            commitSuggestion(getCurrentInputConnection(), 0);
            requestHideSelf(0);
            keyboardView.closing();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // From any arabic or urdu symbol page it returns to the arabic letter layout (the
            // email variant in emailMode). From anything else it goes to arabicSymbolsKeyboard1,
            // or to numberKeyboard in number fields. pendingShift is cleared either way.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                final CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView.getKeyboard();

                Keyboard next;
                if (currentKeyboard == arabicSymbolsKeyboard1
                        || currentKeyboard == arabicSymbolsKeyboard2
                        || currentKeyboard == urduSymbolsKeyboard) {
                    if (!emailMode) {
                        next = arabicKeyboard;
                    } else {
                        next = arabicEmailKeyboard;
                    }
                } else {
                    if (suggestionsDisabled) {
                        next = numberKeyboard;
                    } else {
                        next = arabicSymbolsKeyboard1;
                    }
                }
                if (next == arabicSymbolsKeyboard1) {
                    // The first symbol page is always shown unshifted.
                    next.setShifted(false);
                }
                keyboardView.setKeyboard(next);
                if (pendingShift) {
                    pendingShift = false;
                }

            }
        } else if (primaryCode == -11) {
            // Shows the capital English layout and sets autoCapitalize, so capitals typed next do
            // not send the view back to lowercase.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (!emailMode) {
                keyboardView.setKeyboard(englishShiftKeyboard);
                autoCapitalize = true;
            } else {
                keyboardView.setKeyboard(englishShiftEmailKeyboard);
                autoCapitalize = true;
            }
        } else if (primaryCode == -12) {
            // Returns to the lowercase English layout, except in number fields.
            updateShiftKeyboard(primaryCode);
        } else if (primaryCode == -15) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            // Shows the English layout (email variant in emailMode) and saves language 1.
            switchToEnglish();
        } else if (primaryCode == -15) {
            switchToEnglish();
        } else if (primaryCode == -14) {
            // Shows the arabic layout (email variant in emailMode) and saves language 0.
            switchToArabic(primaryCode);
        } else if (primaryCode == -100) {
            // arabicKeyboard goes to arabicKeyboardB and arabicEmailKeyboard to its second page,
            // both setting pendingShift. arabicSymbolsKeyboard3 goes back to the second arabic
            // page and clears it.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                final CustomKeyboard currentKeyboard = (CustomKeyboard) keyboardView.getKeyboard();
                if (currentKeyboard == arabicKeyboard) {
                    keyboardView.setKeyboard(arabicKeyboardB);
                    pendingShift = true;
                }
                if (currentKeyboard == arabicEmailKeyboard) {
                    keyboardView.setKeyboard(arabicEmailKeyboard2);
                    pendingShift = true;
                } else {
                    if (currentKeyboard == qwertyEmojiKeyboard) {
                        keyboardView.setKeyboard(qwertyEmojiKeyboard);
                    } else if (currentKeyboard == arabicSymbolsKeyboard3) {
                        if (emailMode) {
                            keyboardView.setKeyboard(arabicEmailKeyboard2);
                        } else {
                            keyboardView.setKeyboard(arabicKeyboardB);
                        }
                        pendingShift = false;
                    }
                }
            }
        } else if (primaryCode == -200) {
            // Shows the English symbols page, or numberKeyboard in number fields.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                if (suggestionsDisabled) {
                    keyboardView.setKeyboard(numberKeyboard);
                } else {
                    keyboardView.setKeyboard(symbolsKeyboard);
                }
            }
        } else if (primaryCode == -800) {
            // Shows urduSymbolsKeyboard, or numberKeyboard in number fields.
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                if (suggestionsDisabled) {
                    keyboardView.setKeyboard(numberKeyboard);
                } else {
                    keyboardView.setKeyboard(urduSymbolsKeyboard);
                }
            }
        } else if (primaryCode == -300) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
            if (keyboardView != null) {
                keyboardView.setKeyboard(qwertyEmojiKeyboard);
            }
        } else if (primaryCode == -402) {
            // Both codes show arabicSymbolsKeyboard3.
            if (keyboardView != null) {
                keyboardView.setKeyboard(arabicSymbolsKeyboard3);
            }
        } else if (primaryCode == -301) {
            if (keyboardView != null) {
                keyboardView.setKeyboard(arabicSymbolsKeyboard3);
            }
        } else if (primaryCode == -16) {
            openSettings();
        } else if (primaryCode == -999) {
            showEmoticonPopup();
        } else if (primaryCode == -16) {
            openSettings();
        } else if (primaryCode == -17) {
            // Opens Settings_Act in a new task; the settings code above opens Main2Activity
            // instead.
            Intent settingsIntent = new Intent(getApplicationContext(), Settings_Act.class);
            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(settingsIntent);
        } else {
            // Unless autoCapitalize is on, typing a capital from a capital layout drops back to
            // the lowercase layout before the character is handled.
            if (primaryCode >= 'A' && primaryCode <= 'Z' && !autoCapitalize) {
                updateShiftKeyboard(primaryCode);
            }
            // A character typed on a second arabic page first returns the view to the first page,
            // so only one character comes from the second page.
            if (pendingShift) {
                if (!emailMode) {
                    keyboardView.setKeyboard(arabicKeyboard);
                    pendingShift = false;
                } else {
                    keyboardView.setKeyboard(arabicEmailKeyboard);
                    pendingShift = false;
                }
            }
            handleCharacter(primaryCode);
        }
    }

    @Override
    public final void onRelease(int primaryCode) {
        // Preview is turned off after every key; onPress decides whether to turn it on for the
        // next one.
        keyboardView.setPreviewEnabled(false);
    }

    // Implementation of Vibrate
    public final void vibrateKey() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A 70 ms one-shot; API 26 and later use VibrationEffect, older devices the
            // millisecond overload.
            vibrator.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(70); //deprecated in API 26
        }
    }

    // Implementation of Sound
    public final void playClickSound() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // System key-click effect at half volume, 0.5 on the 0..1 scale.
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
    }

    @Override
    public final void onPress(int primaryCode) {
        // Layout, language, settings, enter and space keys, and code 8204, never show a preview;
        // other keys show it only when keyPreviewEnabled is set.
        if (primaryCode == Keyboard.KEYCODE_SHIFT
                || primaryCode == Keyboard.KEYCODE_MODE_CHANGE
                || primaryCode == -11
                || primaryCode == -12
                || primaryCode == -14
                || primaryCode == -17
                || primaryCode == -15
                || primaryCode == '\n' || primaryCode == ' '
                || primaryCode == -100
                || primaryCode == -200
                || primaryCode == -16
                || primaryCode == 8204) {
            keyboardView.setPreviewEnabled(false);
        } else {
            try {
                if (keyPreviewEnabled) {
                    keyboardView.setPreviewEnabled(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void swipeLeft() {
        // Swiping left deletes through handleDelete directly, without onKey's empty-field shift
        // handling.
        handleDelete(Keyboard.KEYCODE_DELETE);
    }

    @Override
    public final void swipeRight() {
        // Commits the first editor completion; it does nothing outside completionMode.
        if (completionMode) {
            pickCompletion(0);
        }
    }

    @Override
    public final void swipeUp() {
    }

    @Override
    public final void swipeDown() {
        // Same effect as the hide button.
        commitSuggestion(getCurrentInputConnection(), 0);
        requestHideSelf(0);
        keyboardView.closing();
    }

    // Implementation of emoticon keyboard

    public final void showEmoticonPopup() {
        // Each call adds another PopupLayoutListener and replaces the selection, show and dismiss
        // listeners. The size comes from the laid-out input root, so the popup covers the keyboard
        // area.
        emoticonPopup.anchorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PopupLayoutListener(emoticonPopup));

        // Sets background of the popup to transparent
        emoticonPopup.setBackgroundDrawable(null);

        // Sets the size of popup
        emoticonPopup.setPopupSize(
                inputRoot.getWidth(),
                inputRoot.getHeight());

        // Shows the popup on the screen
        emoticonPopup.showAtLocation(emoticonPopup.anchorView, Gravity.BOTTOM, 0, 0);

        // Sets the action for when you click on the emoticon
        emoticonPopup.emoticonSelectedListener = new EmoticonPanel.OnEmoticonSelectedListener() {
            @Override
            public void onEmoticonSelected(Emoticon emote) {
                if (emote == null) {
                    return;
                }
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound();
                }
                InputConnection ic = getCurrentInputConnection();
                // commitText replaces the editor's composing region, so prefixing composingText
                // keeps the typed word in front of the emoticon; composingText itself is not
                // cleared.
                ic.commitText("" + composingText + emote.text, 1);
            }
        };

        // Sets the action to be performed when popup is shown
        emoticonPopup.showListener = new EmoticonPopupShowListener();

        // Sets the action to be performed when popup is dismissed
        emoticonPopup.dismissListener = new EmoticonPopupDismissListener();
    }

    public final void openSettings() {
        // A service has no activity task of its own, so the activity is started in a new task.
        Intent intent = new Intent(this, Main2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // Prediction functions
    @Override
    public final void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        try {

            // Nothing is tracked when both prediction and auto-completion are off.
            if (!predictionEnabled && !autoComplete) {
                return;
            } else {
                // Moving the cursor anywhere but the end of the composing region drops the word
                // from composing while leaving its text in the editor. Example: composing "hel" at
                // 10..13 and tapping at 5 gives newSelStart 5, not 13, so composingText is emptied
                // and the span is finished.
                if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
                    if (!(emailMode)) {
                        showPredictions();
                        composingText.setLength(0);
                        refreshSuggestions();
                        InputConnection ic = getCurrentInputConnection();
                        if (ic != null) {
                            ic.finishComposingText();
                        }
                    } else {
                        hidePredictions();
                    }
                } else {
                    if (composingText.length() == 0) {
                        hidePredictions();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Adapter for the horizontal prediction list. It keeps the list object it is given, not a
     * copy, so clearing words elsewhere also empties that same list.
     */
    public final class WordListAdapter extends RecyclerView.Adapter {

        public List<String> words;
        public int textColor;

        public WordListAdapter(List<String> words, int textColor) {
            this.words = words;
            this.textColor = textColor;

        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof WordViewHolder) {
                WordViewHolder wordViewHolder = (WordViewHolder) holder;
                // Each row takes the theme color captured when this adapter was created.
                wordViewHolder.wordView.setTextColor(textColor);
                wordViewHolder.wordView.setText(words.get(position));
            }
        }

        @Override
        public final int getItemCount() {
            return words.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows come from row_country, whose TextView with id words shows the suggestion.
            return new WordViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.row_country, parent, false));
        }

        public final class WordViewHolder extends RecyclerView.ViewHolder {

            public TextView wordView;

            public WordViewHolder(View itemView) {
                super(itemView);

                wordView = itemView.findViewById(R.id.words);


                // In completionMode it first commits the editor completion at this row and clears
                // the candidates bar. It then always sets ADD_SPACE and calls commitSuggestion
                // with the row index, which commits suggestions[index] plus a space while a word
                // is composed. With nothing composed, or in email mode, pendingAction stays
                // ADD_SPACE until a later commitSuggestion consumes it.
                wordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainSftKeybrd service = MainSftKeybrd.this;
                        int index = getLayoutPosition();
                        if (service.completionMode) {
                            CompletionInfo[] completions = service.completions;
                            if (completions != null && index >= 0 && index < completions.length) {
                                CompletionInfo ci = completions[index];
                                System.out.println("ci ->->->> " + ci);
                                service.getCurrentInputConnection().commitCompletion(ci);
                                CandidateView candidatesBar = service.candidatesBar;
                                if (candidatesBar != null) {
                                    candidatesBar.clear();
                                }
                                service.updateShiftState(service.getCurrentInputEditorInfo());
                            }
                        }
                        if (service.composingText.length() > 0) {
                            System.out.println("index " + index);
                            service.pendingAction = "ADD_SPACE";
                            service.commitSuggestion(service.getCurrentInputConnection(), index);
                        } else if (service.composingText.length() == 0) {
                            System.out.println("index " + index);
                            service.pendingAction = "ADD_SPACE";
                            service.commitSuggestion(service.getCurrentInputConnection(), index);
                        }
                    }
                });
            }
        }
    }

    /**
     * predictionList and topButtons share the strip above the keys: showing the list makes the
     * buttons invisible while they keep their space, and hidePredictions does the reverse. With a
     * null predictionList, the equals call throws inside the try and is caught, so both methods do
     * nothing before the view exists.
     */
    public final void showPredictions() {
        try {
            if (!(predictionList.equals(null))) {
                predictionList.setVisibility(View.VISIBLE);
                topButtons.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void hidePredictions() {
        try {
            if (!(predictionList.equals(null))) {
                predictionList.setVisibility(View.INVISIBLE);
                topButtons.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Sends a key down and key up event for the given key code
    public final void keyDownUp(int keyEventCode) {
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
    }

    /**
     * Shortens the composing word by one character when there is one; otherwise it sends a
     * hardware delete to the editor. Example: composing "cats" becomes "cat" and the matches
     * refresh; composing "c" is cleared, its span emptied and the strip hidden; with nothing
     * composed, KEYCODE_DEL key events are sent.
     */
    public final void handleDelete(int primaryCode) {

        long now = System.currentTimeMillis();
        // Feedback only when more than 80 ms have passed. Example: a delete at 1000 ms and the
        // next at 1050 ms gives 50, so the second is silent.
        if (now - lastKeyTime > 80) {
            if (vibrateEnabled) {
                vibrateKey();
            }
            if (soundEnabled) {
                playClickSound();
            }
        }

        int beforeCount = composingText.length();
        if (beforeCount > 1) {
            if (!emailMode) {
                showPredictions();
            } else {
                hidePredictions();
            }
            composingText.delete(beforeCount - 1, beforeCount);

            updateComposingSuggestions();
        } else if (beforeCount > 0) {
            composingText.setLength(0);
            hidePredictions();
            // Committing an empty string replaces the one-character composing region, which
            // removes that character from the editor.
            getCurrentInputConnection().commitText("", 0);
            refreshSuggestions();
        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }

        if (!emailMode) {
            updateShiftState(getCurrentInputEditorInfo());
        }

        // Stamped after the delete, so the 80 ms gap is measured from the end of this call.
        lastKeyTime = System.currentTimeMillis();
    }

    /**
     * Uppercases the code when the view is shifted. A letter or digit then joins the composing
     * word; any other character commits the word (the top suggestion with autoComplete, otherwise
     * as typed) followed by the character. With prediction off, in email mode or in number fields,
     * the character is committed directly.
     */
    public final void handleCharacter(int primaryCode) {

        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }
        // Shift is applied only while the soft keyboard is shown, so hardware keys typed with it
        // hidden keep their case.
        if (isInputViewShown()) {
            if (keyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }
        if (predictionEnabled) {
            try {
                if (!suggestionsDisabled && !emailMode) {
                    if (composingText.length() <= 0) {
                        hidePredictions();
                    } else {
                        if (!emailMode) {
                            showPredictions();
                        } else {
                            hidePredictions();
                        }
                    }

                    if (isWordCharacter(primaryCode)) {
                        composingText.append((char) primaryCode);
                        try {
                            updateComposingSuggestions();
                        } catch (NullPointerException nex) {
                            nex.printStackTrace();
                        }
                    } else {
                        if (autoComplete) {
                            commitSuggestion(getCurrentInputConnection(), 0);
                            commitCodePoint(primaryCode);
                        } else {
                            getCurrentInputConnection().commitText(composingText, 1);
                            commitCodePoint(primaryCode);
                        }
                    }
                } else {
                    commitCodePoint(primaryCode);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            commitCodePoint(primaryCode);
        }
        // Shift is recomputed after each character except in email mode.
        if (!emailMode) {
            updateShiftState(getCurrentInputEditorInfo());
        }

    }


    public final void saveLanguage(int lang) {
        // commit() writes synchronously, so onStartInputView reads the new value on the next
        // field.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("INPUT_LANGUAGE", lang);
        prefsEditor.commit();
    }

    // Switch keyboards
    public final void updateShiftKeyboard(int primaryCode) {
        // Does nothing in number fields. Feedback is given only for the explicit -12 key; capitals
        // that reach here from onKey get feedback later in handleCharacter.
        if (!suggestionsDisabled) {
            if (primaryCode == -12) {
                if (vibrateEnabled) {
                    vibrateKey();
                }
                if (soundEnabled) {
                    playClickSound();
                }
            }
            if (!emailMode) {
                keyboardView.setKeyboard(englishKeyboard);
            } else {
                keyboardView.setKeyboard(emailKeyboard);
            }
        }
    }

    /**
     * Acts only with language 1 and the plain English layout on the view. If the cursor caps mode
     * asks for a capital, it shifts. Otherwise, outside email mode, it unshifts when the field has
     * text; on an empty field it flips the current state. Example: empty field with shifted false
     * becomes true, and a second call makes it false. If the text cannot be read, it flips as
     * well.
     */
    public final void updateShiftState(EditorInfo attr) {
        if (inputLanguage == 1 && attr != null && keyboardView != null && englishKeyboard == keyboardView.getKeyboard()) {
            int caps = 0;
            EditorInfo editing = getCurrentInputEditorInfo();
            if (editing != null && editing.inputType != InputType.TYPE_NULL) {
                // getCursorCapsMode is nonzero when the editor's caps rules (characters, words or
                // sentences) want a capital at the cursor.
                caps = getCurrentInputConnection().getCursorCapsMode(attr.inputType);
            }
            autoCapitalize = (caps != 0);
            if (!autoCapitalize) {
                try {
                    if (!emailMode) {
                        ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
                        if (extracted.text.toString().length() > 0) {
                            keyboardView.setShifted(false);
                            shifted = false;
                        } else if (!shifted && !emailMode) {
                            keyboardView.setShifted(true);
                            shifted = true;
                        } else {
                            keyboardView.setShifted(false);
                            shifted = false;
                        }
                    }
                } catch (NullPointerException ne) {
                    if (!shifted && !emailMode) {
                        keyboardView.setShifted(true);
                        shifted = true;
                    } else {
                        keyboardView.setShifted(false);
                        shifted = false;
                    }

                } catch (Exception ex) {
                    if (!shifted && !emailMode) {
                        keyboardView.setShifted(true);
                        shifted = true;
                    } else {
                        keyboardView.setShifted(false);
                        shifted = false;
                    }

                }

            } else {
                if (!shifted && !emailMode) {
                    keyboardView.setShifted(true);
                    shifted = autoCapitalize;
                }
            }
        }
    }

    /**
     * Sets the view's layout from inputLanguage, emailMode and suggestionsDisabled, and labels the
     * language button with the other language. For English outside email, an empty field starts
     * shifted and a non-empty one unshifted; when the text cannot be read, inputLen stays 0 and
     * the field counts as empty.
     */
    public final void refreshKeyboardForLanguage() {
        int inputLen = 0;
        try {
            ExtractedText extracted = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0);
            inputLen = extracted.text.toString().length();
        } catch (Exception ex) {
        }

        if (!suggestionsDisabled) {
            if (inputLanguage == 0) {
                languageButton.setText(R.string.eng_ime);
                if (emailMode) {
                    keyboardView.setKeyboard(arabicEmailKeyboard);
                    hidePredictions();
                } else {
                    keyboardView.setKeyboard(arabicKeyboard);
                }

            } else {
                languageButton.setText(R.string.label_arabic);
                if (emailMode) {
                    hidePredictions();
                    keyboardView.setKeyboard(emailKeyboard);
                    keyboardView.setShifted(false);
                    shifted = false;
                } else if (inputLen > 0) {
                    keyboardView.setKeyboard(englishKeyboard);
                    keyboardView.setShifted(false);
                    shifted = false;
                } else {
                    keyboardView.setKeyboard(englishKeyboard);
                    keyboardView.setShifted(true);
                    shifted = true;
                }
            }
        } else {
            if (inputLanguage == 0) {
                languageButton.setText(R.string.eng_ime);
                keyboardView.setKeyboard(numberKeyboard);
            } else {
                languageButton.setText(R.string.label_arabic);
                keyboardView.setKeyboard(numberKeyboard);
            }
        }
    }

    public final void switchToEnglish() {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }
        // With no keyboard view only feedback is given. Otherwise the English layout is shown and
        // language 1 is saved.
        if (keyboardView != null) {
            if (!emailMode) {
                keyboardView.setKeyboard(englishKeyboard);
                saveLanguage(1);
                inputLanguage = 1;
            } else {
                keyboardView.setKeyboard(emailKeyboard);
                saveLanguage(1);
                inputLanguage = 1;
            }
            pendingShift = false;
        }
    }

    public final void switchToArabic(int primaryCode) {
        if (vibrateEnabled) {
            vibrateKey();
        }
        if (soundEnabled) {
            playClickSound();
        }
        // With no keyboard view only feedback is given. Otherwise the arabic layout is shown and
        // language 0 is saved; unlike switchToEnglish, pendingShift is left as it is.
        if (keyboardView != null) {
            if (!emailMode) {
                keyboardView.setKeyboard(arabicKeyboard);
                saveLanguage(0);
                inputLanguage = 0;
            } else {
                keyboardView.setKeyboard(arabicEmailKeyboard);
                saveLanguage(0);
                inputLanguage = 0;
            }
        }
    }

    // Suggestions for the composing word
    public final void updateComposingSuggestions() {
        suggestions = new ArrayList<>();
        // Sets the word as the editor's composing text, looks it up lowercased, and copies the
        // typed word's case onto each match with CaseUtils.copyCase. Example: "Hel" is looked up
        // as "hel". The matches then go to the prediction list.
        getCurrentInputConnection().setComposingText(composingText, 1);
        suggestions = dictionary.findWords(composingText.toString().toLowerCase());
        for (int i = 0; i < suggestions.size(); i++) {
            suggestions.set(i, CaseUtils.copyCase(composingText.toString(), suggestions.get(i)));
        }
        showSuggestionsList(suggestions, true, true);

    }

    public final void updateComposingCandidates() {
        // Same lookup as updateComposingSuggestions, but the matches go to the CandidateView bar
        // instead of the prediction list.
        getCurrentInputConnection().setComposingText(composingText, 1);
        suggestions = dictionary.findWords(composingText.toString().toLowerCase());
        for (int i = 0; i < suggestions.size(); i++) {
            suggestions.set(i, CaseUtils.copyCase(composingText.toString(), suggestions.get(i)));

        }
        updateCandidatesViewVisibility(suggestions, true, true);
    }

    public final void commitCodePoint(int codePoint) {
        // Character.toChars handles code points above 0xFFFF. Example: 0x1F600 becomes a surrogate
        // pair of two chars.
        getCurrentInputConnection().commitText(String.valueOf(Character.toChars(codePoint)), 1);
    }

    public final boolean isWordCharacter(int code) {
        // Letters and digits extend the composing word; anything else ends it. Example: '5'
        // composes and '-' does not.
        return Character.isLetter(code) || Character.isDigit(code);
    }

    // Turns a hardware key press into a character, composing dead keys with the last typed one
    public final boolean handleUnicodeKey(int keyCode, KeyEvent event) {
        try {
            // Meta state is folded in before the character is read and adjusted after, so a
            // one-shot shift applies to this key only.
            metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
            int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
            metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
            InputConnection ic = getCurrentInputConnection();
            if (c != 0 && ic != null) {
                // A dead key reports the COMBINING_ACCENT bit; masking leaves the accent's own
                // code.
                if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                    c &= KeyCharacterMap.COMBINING_ACCENT_MASK;
                }
                if (composingText.length() <= 0) {
                    hidePredictions();
                } else if (!emailMode) {
                    showPredictions();
                    // getDeadChar combines the last composed char with this one. A nonzero result
                    // replaces that last char with the combined one.
                    char accent = composingText.charAt(composingText.length() - 1);
                    int composed = KeyEvent.getDeadChar(accent, c);
                    if (composed != 0) {
                        composingText.setLength(composingText.length() - 1);
                        c = composed;
                    }
                } else {
                    hidePredictions();
                }
                // Hardware characters then take the same path through onKey as soft keys, and the
                // key is consumed.
                onKey(c, null);
                return true;
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registration in onCreate.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Commits suggestions[index] when auto-completion is on or a suggestion was picked, otherwise
     * the word as typed, as it is also when the index is out of range. With nothing composed, it
     * commits nothing. In email mode it also commits nothing and leaves composingText as it is.
     */
    public final void commitSuggestion(InputConnection ic, int index) {
        if (composingText.length() <= 0) {
            hidePredictions();
        } else {
            if (!emailMode) {
                showPredictions();
                // Index 0 with autoComplete gives the top match, and a tap sets ADD_SPACE so the
                // chosen word gets a trailing space. Example: suggestions [hello, help] with a tap
                // on index 1 commits "help ".
                if (suggestions != null && suggestions.size() > index && (autoComplete || pendingAction == "ADD_SPACE")) {
                    String commitText = suggestions.get(index);
                    if (pendingAction == "ADD_SPACE") {
                        ic.commitText(commitText + " ", 1);
                        pendingAction = "";
                    } else {
                        ic.commitText(commitText, 1);

                    }
                } else {
                    ic.commitText(composingText, 1);
                }
                // updateCandidates then hides the CandidateView bar, since composingText is now
                // empty.
                composingText.setLength(0);
                updateCandidates();

            } else {
                hidePredictions();
            }
        }
    }


    /**
     * A non-empty list outside email mode shows the strip and sets a new adapter over this list,
     * colored with textColor. A null or empty list hides the strip. The two flags are only
     * printed.
     */
    public final void showSuggestionsList(List completions, boolean completion, boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> null");
        System.out.println("completions>> " + completion);
        System.out.println("typedWordValid>> " + typedWordValid);
        if (completions != null && completions.size() > 0) {

            if (!emailMode) {
                showPredictions();
                if (wordListAdapter != null) {
                    wordListAdapter.words.clear();
                    wordListAdapter.notifyDataSetChanged();
                }
                wordListAdapter = new WordListAdapter(completions, textColor);
                try {
                    predictionList.setAdapter(wordListAdapter);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                hidePredictions();
            }

        } else {
            try {
                hidePredictions();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    @Override
    public final void onDisplayCompletions(CompletionInfo[] editorCompletions) {
        // Editor completions are used only in completionMode. They are stored for pickCompletion,
        // and their texts, null entries skipped, go to the CandidateView bar; a null array empties
        // and hides the bar.
        if (completionMode) {
            completions = editorCompletions;
            if (editorCompletions == null) {
                updateCandidatesViewVisibility(null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<>();
            for (CompletionInfo ci : completions) {
                if (ci != null) stringList.add(ci.getText().toString());
            }
            updateCandidatesViewVisibility(stringList, true, true);

        }
    }

    public final void refreshSuggestions() {
        try {
            // Outside completionMode, it shows the typed word as the only prediction, or hides the
            // strip when nothing is composed.
            if (!completionMode) {
                if (composingText.length() <= 0) {
                    hidePredictions();
                    showSuggestionsList(null, false, false);
                } else {
                    if (!emailMode) {
                        showPredictions();
                        suggestions = new ArrayList<>();
                        suggestions.add(composingText.toString());
                        showSuggestionsList(suggestions, true, true);
                    } else {
                        hidePredictions();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the list to the candidates view; a non-empty list shows the candidates view, and a
     * null or empty one hides it.
     */
    public final void updateCandidatesViewVisibility(List completions, boolean completion, boolean typedWordValid) {
        System.out.println("completions>> " + completions);
        System.out.println("wordChoices>> null");
        System.out.println("completions>> " + completion);
        System.out.println("typedWordValid>> " + typedWordValid);
        // candidatesBar is null until onCreateCandidatesView has run; the shown state is still
        // updated.
        if (candidatesBar != null) {
            candidatesBar.setSuggestions(completions);
        }
        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);
        } else {
            setCandidatesViewShown(false);
        }
    }


    public final void updateCandidates() {
        try {
            // Like refreshSuggestions but for the CandidateView bar. It is skipped in
            // completionMode so the editor's completions stay in place.
            if (!completionMode) {
                if (composingText.length() > 0) {
                    setCandidatesViewShown(true);
                    suggestions = new ArrayList<>();
                    suggestions.add(composingText.toString());
                    updateCandidatesViewVisibility(suggestions, true, true);

                } else {
                    setCandidatesViewShown(false);
                    updateCandidatesViewVisibility(null, false, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void pickCompletion(int index) {
        // In completionMode with an index in range, it commits that editor completion and then
        // sets a new adapter over suggestions. Otherwise it commits suggestions[index] plus a
        // space through commitSuggestion. swipeRight calls it only in completionMode, with index
        // 0.
        if (completionMode && completions != null && index >= 0 && index < completions.length) {
            CompletionInfo ci = completions[index];
            System.out.println("ci ->->->> " + ci);
            getCurrentInputConnection().commitCompletion(ci);
            if (wordListAdapter != null) {
                wordListAdapter.words.clear();
                wordListAdapter.notifyDataSetChanged();
            }
            wordListAdapter = new WordListAdapter(suggestions, textColor);
            predictionList.setAdapter(wordListAdapter);
            updateShiftState(getCurrentInputEditorInfo());
        } else if (composingText.length() > 0) {
            System.out.println("index " + index);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), index);

        } else if (composingText.length() == 0) {
            System.out.println("index " + index);
            pendingAction = "ADD_SPACE";
            commitSuggestion(getCurrentInputConnection(), index);

        }
    }

    /**
     * Result receiver for the language-details broadcast sent by the mic button.
     */
    public final class VoiceLanguageReceiver extends BroadcastReceiver {

        public VoiceLanguageReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // With true, getResultExtras returns an empty bundle rather than null when no receiver
            // added extras.
            Bundle result = getResultExtras(true);
            if (result.containsKey(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE)) {
                result.getString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE);
            }
            if (result.containsKey(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES)) {
                result.getStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES);
            }
        }

    }

}
