/* Stand-in for cocos2d-x's native library libcocos2dcpp.so (the game's C++ side, not built here):
 * only the native methods PetMonster declares, each printing its name on standard error. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_me_petmonster_PetMonster_didRatedApp(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "didRatedApp\n");
}

JNIEXPORT void JNICALL Java_com_me_petmonster_PetMonster_didRateRefusedApp(JNIEnv *env, jclass cls)
{
	fprintf(stderr, "didRateRefusedApp\n");
}
