/*
 * Stand-in for the native library libt3vqk8lg4nc4oli17e9klemhhg.so, which is not in the project.
 * The real library holds the app's hidden strings and checks; this one holds none of them:
 * - e2c5u48ds9rs12ggl0ub7k0v1c, of0mbo826p8lm8ali3phbhth71 and gjhkp4jiq9siradu31j2nm35j1 return
 *   their argument unchanged
 *   (nothing is decoded, so checks that depend on a hidden name stay inert);
 * - fridainit looks for a running process whose name starts with "frida" and hands its name to
 *   the class's setFridaServiceName(String), as the Java side expects the library to do.
 * Built by the pom with gcc into target/native for the machine it runs on.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>

JNIEXPORT jstring JNICALL
Java_app_security_StringDecryptor_e2c5u48ds9rs12ggl0ub7k0v1c(JNIEnv *env, jclass cls, jstring value) {
    return value;
}

JNIEXPORT jstring JNICALL
Java_app_security_StringDecryptor_of0mbo826p8lm8ali3phbhth71(JNIEnv *env, jclass cls, jstring value) {
    return value;
}

/* Writes the name of the first process whose name starts with "frida" into name; 0 if none. */
static int find_frida_process(char *name, size_t size) {
    DIR *proc = opendir("/proc");
    struct dirent *entry;
    int found = 0;
    if (proc == NULL) {
        return 0;
    }
    while (!found && (entry = readdir(proc)) != NULL) {
        char path[300];
        FILE *comm;
        if (entry->d_name[0] < '0' || entry->d_name[0] > '9') {
            continue;
        }
        snprintf(path, sizeof path, "/proc/%s/comm", entry->d_name);
        comm = fopen(path, "r");
        if (comm == NULL) {
            continue;
        }
        if (fgets(name, (int) size, comm) != NULL && strncmp(name, "frida", 5) == 0) {
            name[strcspn(name, "\n")] = '\0';
            found = 1;
        }
        fclose(comm);
    }
    closedir(proc);
    return found;
}

static void report_frida(JNIEnv *env, jclass cls) {
    char name[256];
    jmethodID setter;
    if (!find_frida_process(name, sizeof name)) {
        return;
    }
    setter = (*env)->GetStaticMethodID(env, cls, "setFridaServiceName", "(Ljava/lang/String;)V");
    if (setter != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, setter, (*env)->NewStringUTF(env, name));
    }
}

JNIEXPORT void JNICALL
Java_app_security_ThreatDetector_fridainit(JNIEnv *env, jclass cls) {
    report_frida(env, cls);
}

JNIEXPORT void JNICALL
Java_com_telnenor_security_TelnenorSecurity_fridainit(JNIEnv *env, jclass cls) {
    report_frida(env, cls);
}

/* The encoder that StringDecryptor.encrypt hands its value to: as the lookups, unchanged. */
JNIEXPORT jstring JNICALL
Java_app_security_StringDecryptor_gjhkp4jiq9siradu31j2nm35j1(JNIEnv *env, jclass cls, jstring value) {
    return value;
}
