/*
 * Stand-in for libgame, the cocos2d-x engine's native library. It holds EGamePlatformProxy's
 * native methods; each writes what the engine received, its name and its arguments, to
 * android.util.Log with tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *line)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativeLoginResult(JNIEnv *env, jclass cls,
        jint errCode, jstring userID, jstring channelID, jstring token, jstring channelUserId, jstring productCode)
{
    jstring args[] = { userID, channelID, token, channelUserId, productCode };
    char line[2048];
    int n = snprintf(line, sizeof line, "nativeLoginResult %d", (int) errCode);
    for (int i = 0; i < 5; i++) {
        const char *s = (*env)->GetStringUTFChars(env, args[i], NULL);
        if (n < (int) sizeof line)
            n += snprintf(line + n, sizeof line - n, " %s", s);
        (*env)->ReleaseStringUTFChars(env, args[i], s);
    }
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativePaymentResult(JNIEnv *env, jclass cls, jint type)
{
    char line[64];
    snprintf(line, sizeof line, "nativePaymentResult %d", (int) type);
    report(env, line);
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativeExit(JNIEnv *env, jclass cls)
{
    report(env, "nativeExit");
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativeLogout(JNIEnv *env, jclass cls)
{
    report(env, "nativeLogout");
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativeLogoutNo3rd(JNIEnv *env, jclass cls)
{
    report(env, "nativeLogoutNo3rd");
}

JNIEXPORT void JNICALL Java_com_sydelia_p1348_EGamePlatformProxy_nativeLeavePlatform(JNIEnv *env, jclass cls)
{
    report(env, "nativeLeavePlatform");
}
