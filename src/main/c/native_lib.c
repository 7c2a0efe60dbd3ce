#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

/*
 * appbase#getApiKey(int): the key of that index from the setting APP_KEY_<index> (the environment),
 * or "" when it is unset. The keys name the app's server and its request parts.
 */
JNIEXPORT jstring JNICALL
Java_com_ixtenor_xmovieshd_movie2022_appbase_getApiKey(JNIEnv *env, jobject thiz, jint index)
{
    char name[32];
    (void) thiz;
    snprintf(name, sizeof name, "APP_KEY_%d", (int) index);
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}
