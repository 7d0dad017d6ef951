/*
 * Stand-in for the game's C++ library (the game itself is not rebuilt here): every native method
 * that the Java layer declares, each printing its name and arguments on System.out.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *text)
{
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    char line[1024];
    snprintf(line, sizeof line, "[native] %s", text);
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Copies a Java string (or "null") into buf. */
static const char *str(JNIEnv *env, jstring s, char *buf, size_t size)
{
    if (s == NULL) {
        snprintf(buf, size, "null");
        return buf;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define NOARGS(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c) { say(env, #name "()"); }

#define ONESTRING(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c, jstring a) \
    { char b[512], line[600]; snprintf(line, sizeof line, #name "(%s)", str(env, a, b, sizeof b)); say(env, line); }

#define ONEBOOL(cls, name) \
    JNIEXPORT void JNICALL Java_##cls##_##name(JNIEnv *env, jclass c, jboolean a) \
    { say(env, a ? #name "(true)" : #name "(false)"); }

#define MRGS games_my_mrgs_MRGServiceCpp
#define KEYBOARD com_my_juggernautwars_NativeKeyboardDlg
#define VIDEO com_my_juggernautwars_SupersonicRewardedVideoListener

#define EXPAND_NOARGS(cls, name) NOARGS(cls, name)
#define EXPAND_ONESTRING(cls, name) ONESTRING(cls, name)
#define EXPAND_ONEBOOL(cls, name) ONEBOOL(cls, name)

EXPAND_NOARGS(com_my_juggernautwars_JuggernautWars, nativeCheckLibrary)

EXPAND_ONESTRING(MRGS, onCountryByGeoIpReceived)
EXPAND_NOARGS(MRGS, initMrgsGameCentre)
EXPAND_NOARGS(MRGS, onMrgsNewGCContent)
EXPAND_NOARGS(MRGS, onMrgsCloseShowcase)
EXPAND_NOARGS(MRGS, onMrgsAdvertisingLoaded)
EXPAND_ONEBOOL(MRGS, onMrgsAdvertisingFinished)
EXPAND_ONESTRING(MRGS, onLoadServerDataDidFinished)
EXPAND_ONESTRING(MRGS, onLoadPromoBannersDidFinished)
EXPAND_NOARGS(MRGS, onMyComSupportClose)
EXPAND_ONESTRING(MRGS, onMyComSupportError)
EXPAND_ONEBOOL(MRGS, onMyComSupportTicketResponse)

JNIEXPORT void JNICALL Java_games_my_mrgs_MRGServiceCpp_onLoadProductsDidFinished(JNIEnv *env, jclass c, jobject list)
{
    jclass listClass = (*env)->GetObjectClass(env, list);
    jint size = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, listClass, "size", "()I"));
    char line[128];
    snprintf(line, sizeof line, "onLoadProductsDidFinished(%d items)", (int) size);
    say(env, line);
}

JNIEXPORT void JNICALL Java_games_my_mrgs_MRGServiceCpp_onPurchaseComplete(JNIEnv *env, jclass c, jstring item, jstring token, jstring data)
{
    char a[256], b[256], d[256], line[800];
    snprintf(line, sizeof line, "onPurchaseComplete(%s, %s, %s)", str(env, item, a, sizeof a),
             str(env, token, b, sizeof b), str(env, data, d, sizeof d));
    say(env, line);
}

JNIEXPORT void JNICALL Java_games_my_mrgs_MRGServiceCpp_onPurchaseFail(JNIEnv *env, jclass c, jstring item, jstring message)
{
    char a[256], b[256], line[600];
    snprintf(line, sizeof line, "onPurchaseFail(%s, %s)", str(env, item, a, sizeof a), str(env, message, b, sizeof b));
    say(env, line);
}

JNIEXPORT void JNICALL Java_games_my_mrgs_MRGServiceCpp_onClickOnNotification(JNIEnv *env, jclass c, jint uid, jstring title, jstring message, jboolean local, jstring params)
{
    char t[256], m[256], p[256], line[900];
    snprintf(line, sizeof line, "onClickOnNotification(%d, %s, %s, %s, %s)", (int) uid, str(env, title, t, sizeof t),
             str(env, message, m, sizeof m), local ? "true" : "false", str(env, params, p, sizeof p));
    say(env, line);
}

JNIEXPORT void JNICALL Java_games_my_mrgs_MRGServiceCpp_onReceivedNotification(JNIEnv *env, jclass c, jint uid, jstring title, jstring message, jboolean local)
{
    char t[256], m[256], line[600];
    snprintf(line, sizeof line, "onReceivedNotification(%d, %s, %s, %s)", (int) uid, str(env, title, t, sizeof t),
             str(env, message, m, sizeof m), local ? "true" : "false");
    say(env, line);
}

EXPAND_ONESTRING(KEYBOARD, onTextChanged)
EXPAND_NOARGS(KEYBOARD, onKeyboardDialogClosed)
EXPAND_ONESTRING(KEYBOARD, onEditingFinished)
EXPAND_NOARGS(KEYBOARD, onKeyboardDidHide)
EXPAND_NOARGS(KEYBOARD, onKeyboardDidShow)
EXPAND_NOARGS(KEYBOARD, onKeyboardResized)

EXPAND_ONEBOOL(VIDEO, onVideoAdEnded)

JNIEXPORT void JNICALL Java_com_my_juggernautwars_SupersonicRewardedVideoListener_onVideoAdError(JNIEnv *env, jclass c, jint code, jstring message)
{
    char m[256], line[400];
    snprintf(line, sizeof line, "onVideoAdError(%d, %s)", (int) code, str(env, message, m, sizeof m));
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_my_juggernautwars_PopupNotificationActivity_onQuickReply(JNIEnv *env, jclass c, jstring text, jstring params)
{
    char t[256], p[256], line[600];
    snprintf(line, sizeof line, "onQuickReply(%s, %s)", str(env, text, t, sizeof t), str(env, params, p, sizeof p));
    say(env, line);
}
