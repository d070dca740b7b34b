/*
 * Stand-in for the game's native library libcocos2dcpp (the Cocos2d-x game itself is not rebuilt
 * here). Each NNative.native* function reports its call and arguments through android.util.Log,
 * tag "cocos2dcpp", e.g. "nativeMarblesCallback(2, US, 0)".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "cocos2dcpp");
	jstring msg = (*env)->NewStringUTF(env, text);
	(*env)->CallStaticIntMethod(env, log, i, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

/* Copies a Java string into buf as modified UTF-8, or gives "null". */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
	if (s == NULL)
		return "null";
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	snprintf(buf, size, "%s", chars);
	(*env)->ReleaseStringUTFChars(env, s, chars);
	return buf;
}

#define FN(name) JNIEXPORT void JNICALL Java_com_EvvaRa_mm_NNative_##name

FN(nativeFyberCallback)(JNIEnv *env, jclass cls, jint eventID)
{
	char line[64];
	snprintf(line, sizeof line, "nativeFyberCallback(%d)", eventID);
	report(env, line);
}

FN(nativeIgaWorksCallback)(JNIEnv *env, jclass cls)
{
	report(env, "nativeIgaWorksCallback()");
}

FN(nativeMarblesCallback)(JNIEnv *env, jclass cls, jint eventID, jstring param, jint value)
{
	char a[4096], line[4200];
	snprintf(line, sizeof line, "nativeMarblesCallback(%d, %s, %d)", eventID, text(env, param, a, sizeof a), value);
	report(env, line);
}

FN(nativeDeviceIDCallback)(JNIEnv *env, jclass cls, jstring deviceID)
{
	char a[1024], line[1100];
	snprintf(line, sizeof line, "nativeDeviceIDCallback(%s)", text(env, deviceID, a, sizeof a));
	report(env, line);
}

FN(nativeMessageBoxCallback)(JNIEnv *env, jclass cls, jint buttonFlag, jint eventType)
{
	char line[64];
	snprintf(line, sizeof line, "nativeMessageBoxCallback(%d, %d)", buttonFlag, eventType);
	report(env, line);
}

FN(nativeFacebookCallback)(JNIEnv *env, jclass cls, jint eventID, jint errorID, jstring userID)
{
	char a[1024], line[1100];
	snprintf(line, sizeof line, "nativeFacebookCallback(%d, %d, %s)", eventID, errorID, text(env, userID, a, sizeof a));
	report(env, line);
}

FN(nativeFBFriendInfoCallback)(JNIEnv *env, jclass cls, jstring name, jstring id, jstring imageURL, jint nextPos)
{
	char a[1024], b[1024], c[1024], line[3200];
	snprintf(line, sizeof line, "nativeFBFriendInfoCallback(%s, %s, %s, %d)", text(env, name, a, sizeof a),
			text(env, id, b, sizeof b), text(env, imageURL, c, sizeof c), nextPos);
	report(env, line);
}

FN(nativeGooglePlusCallback)(JNIEnv *env, jclass cls, jint eventID, jint errorID, jstring userID)
{
	char a[1024], line[1100];
	snprintf(line, sizeof line, "nativeGooglePlusCallback(%d, %d, %s)", eventID, errorID, text(env, userID, a, sizeof a));
	report(env, line);
}

FN(nativeUnityAdsCallback)(JNIEnv *env, jclass cls, jint type)
{
	char line[64];
	snprintf(line, sizeof line, "nativeUnityAdsCallback(%d)", type);
	report(env, line);
}
