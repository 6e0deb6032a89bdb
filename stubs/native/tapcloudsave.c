/*
 * Stand-in for the native cloud-save library behind the native methods of
 * com.taptap.sdk.cloudsave.internal.TapCloudSaveRemote (the real library is outside code).
 * It keeps each signed-in user's archives on this machine:
 *   <storageDir>/<hex hash of the user's token>/<archive uuid>/meta.json   the archive's fields
 *                                                             /<file_id>   the save data
 *                                                             /<cover_id>  the cover, if any
 * Every file is written to a temporary file and renamed into place. Answers are the JSON that
 * the Kotlin callers decode: {"success":true,"data":...} or
 * {"success":false,"data":{"code":N,"msg":"..."}} (400 bad input, 401 not initialized or signed
 * out, 404 not found, 500 storage failure); readSave/readCover give a status byte (0 = ok)
 * followed by the file or by such a failure JSON (none for a storage failure, as a server's
 * internal error without a body). Each call prints one line beginning with
 * "@tapcloudsave" on System.out; setLogLevel also copies it to stderr (levels as android.util.Log:
 * successes are INFO 4, failures WARN 5).
 * pom.xml builds it with gcc into target/native/libtapcloudsave.so.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <ctype.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_taptap_sdk_cloudsave_internal_TapCloudSaveRemote_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char root[PATH_MAX];  /* storageDir; empty until initialize succeeds */
static char user[17];        /* hex hash of the signed-in user's token; empty when signed out */
static int log_level = 4, log_console = 0;

/* ---- growable text buffer ---- */

typedef struct { char *p; size_t n, cap; int bad; } buf;

static void put(buf *b, const void *s, size_t n) {
    if (b->bad) return;
    if (b->n + n + 1 > b->cap) {
        size_t cap = b->cap ? b->cap : 256;
        while (cap < b->n + n + 1) cap *= 2;
        char *p = realloc(b->p, cap);
        if (!p) { b->bad = 1; return; }
        b->p = p;
        b->cap = cap;
    }
    memcpy(b->p + b->n, s, n);
    b->n += n;
    b->p[b->n] = 0;
}

static void putf(buf *b, const char *fmt, ...) {
    char tmp[512];
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(tmp, sizeof tmp, fmt, ap);
    va_end(ap);
    if (n < 0 || (size_t)n >= sizeof tmp) b->bad = 1;
    else put(b, tmp, (size_t)n);
}

static size_t put_utf8(char *o, uint32_t cp) {
    if (cp < 0x80) { o[0] = (char)cp; return 1; }
    if (cp < 0x800) { o[0] = (char)(0xC0 | cp >> 6); o[1] = (char)(0x80 | (cp & 0x3F)); return 2; }
    if (cp < 0x10000) {
        o[0] = (char)(0xE0 | cp >> 12); o[1] = (char)(0x80 | (cp >> 6 & 0x3F));
        o[2] = (char)(0x80 | (cp & 0x3F));
        return 3;
    }
    o[0] = (char)(0xF0 | cp >> 18); o[1] = (char)(0x80 | (cp >> 12 & 0x3F));
    o[2] = (char)(0x80 | (cp >> 6 & 0x3F)); o[3] = (char)(0x80 | (cp & 0x3F));
    return 4;
}

/* Writes UTF-8 s as a JSON string with everything outside printable ASCII as \uXXXX, so all
 * output is plain ASCII (what NewStringUTF takes as it is). */
static void put_str(buf *b, const char *s, size_t n) {
    put(b, "\"", 1);
    for (size_t i = 0; i < n;) {
        unsigned char c = (unsigned char)s[i];
        size_t len = c < 0x80 ? 1 : (c & 0xE0) == 0xC0 ? 2 : (c & 0xF0) == 0xE0 ? 3 : (c & 0xF8) == 0xF0 ? 4 : 0;
        uint32_t cp = len == 1 ? c : len == 2 ? (c & 0x1Fu) : len == 3 ? (c & 0x0Fu) : (c & 0x07u);
        if (len == 0 || i + len > n) { cp = 0xFFFD; len = 1; }
        for (size_t k = 1; k < len; k++) {
            if (((unsigned char)s[i + k] & 0xC0) != 0x80) { cp = 0xFFFD; len = 1; break; }
            cp = cp << 6 | ((unsigned char)s[i + k] & 0x3F);
        }
        if (cp > 0x10FFFF || (cp >= 0xD800 && cp <= 0xDFFF)) cp = 0xFFFD;
        i += len;
        if (cp == '"' || cp == '\\') { char e[2] = {'\\', (char)cp}; put(b, e, 2); }
        else if (cp >= 0x20 && cp < 0x7F) { char e = (char)cp; put(b, &e, 1); }
        else if (cp < 0x10000) putf(b, "\\u%04x", (unsigned)cp);
        else putf(b, "\\u%04x\\u%04x", (unsigned)(0xD800 + ((cp - 0x10000) >> 10)), (unsigned)(0xDC00 + ((cp - 0x10000) & 0x3FF)));
    }
    put(b, "\"", 1);
}

/* ---- flat JSON objects: string, number, true/false/null values only ---- */

enum { T_STR, T_NUM, T_INT, T_OTHER };
typedef struct { char *key; size_t key_n; int type; char *s; size_t n; long long i; } field;
typedef struct { field f[32]; int n; } obj;

static const char *ws(const char *p) {
    while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r') p++;
    return p;
}

static int hex4(const char *p, uint32_t *v) {
    *v = 0;
    for (int k = 0; k < 4; k++) {
        char c = p[k];
        int d = c >= '0' && c <= '9' ? c - '0' : c >= 'a' && c <= 'f' ? c - 'a' + 10 : c >= 'A' && c <= 'F' ? c - 'A' + 10 : -1;
        if (d < 0) return 0;
        *v = *v << 4 | (uint32_t)d;
    }
    return 1;
}

/* p is at the opening quote; gives the unescaped UTF-8 text and returns the end, or NULL. */
static const char *parse_str(const char *p, char **out, size_t *n) {
    buf b = {0};
    put(&b, "", 0);
    for (p++; *p != '"'; ) {
        if ((unsigned char)*p < 0x20) goto fail;  /* control character or end of text */
        if (*p != '\\') { put(&b, p++, 1); continue; }
        char e = p[1];
        p += 2;
        const char *plain = e == '"' ? "\"" : e == '\\' ? "\\" : e == '/' ? "/" : e == 'b' ? "\b"
                          : e == 'f' ? "\f" : e == 'n' ? "\n" : e == 'r' ? "\r" : e == 't' ? "\t" : NULL;
        if (plain) { put(&b, plain, 1); continue; }
        uint32_t cp, lo;
        if (e != 'u' || !hex4(p, &cp)) goto fail;
        p += 4;
        if (cp >= 0xD800 && cp <= 0xDBFF && p[0] == '\\' && p[1] == 'u' && hex4(p + 2, &lo) && lo >= 0xDC00 && lo <= 0xDFFF) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (lo - 0xDC00);
            p += 6;
        }
        if (cp >= 0xD800 && cp <= 0xDFFF) cp = 0xFFFD;
        char u[4];
        put(&b, u, put_utf8(u, cp));
    }
    if (b.bad) goto fail;
    *out = b.p;
    *n = b.n;
    return p + 1;
fail:
    free(b.p);
    return NULL;
}

static const char *parse_num(const char *p, field *f) {
    const char *s = p;
    int integral = 1;
    if (*p == '-') p++;
    if (!isdigit((unsigned char)*p)) return NULL;
    if (*p == '0') p++;
    else while (isdigit((unsigned char)*p)) p++;
    if (*p == '.') {
        integral = 0;
        if (!isdigit((unsigned char)*++p)) return NULL;
        while (isdigit((unsigned char)*p)) p++;
    }
    if (*p == 'e' || *p == 'E') {
        integral = 0;
        if (*++p == '+' || *p == '-') p++;
        if (!isdigit((unsigned char)*p)) return NULL;
        while (isdigit((unsigned char)*p)) p++;
    }
    f->type = T_NUM;
    if (integral) {
        errno = 0;
        long long v = strtoll(s, NULL, 10);
        if (errno == 0) { f->type = T_INT; f->i = v; }
    }
    return p;
}

static void free_obj(obj *o) {
    for (int k = 0; k < o->n; k++) { free(o->f[k].key); free(o->f[k].s); }
    o->n = 0;
}

/* Parses a JSON object whose values are all strings, numbers, true, false or null: 0 or -1. */
static int parse_obj(const char *text, obj *o) {
    const char *p = ws(text);
    o->n = 0;
    if (*p++ != '{') return -1;
    p = ws(p);
    if (*p == '}') return *ws(p + 1) ? -1 : 0;
    for (;;) {
        if (o->n == 32 || *p != '"') goto fail;
        field *f = &o->f[o->n];
        memset(f, 0, sizeof *f);
        if (!(p = parse_str(p, &f->key, &f->key_n))) goto fail;
        o->n++;
        p = ws(p);
        if (*p++ != ':') goto fail;
        p = ws(p);
        if (*p == '"') { f->type = T_STR; p = parse_str(p, &f->s, &f->n); }
        else if (*p == '-' || isdigit((unsigned char)*p)) p = parse_num(p, f);
        else if (!strncmp(p, "true", 4) || !strncmp(p, "null", 4)) { f->type = T_OTHER; p += 4; }
        else if (!strncmp(p, "false", 5)) { f->type = T_OTHER; p += 5; }
        else goto fail;
        if (!p) goto fail;
        p = ws(p);
        if (*p == '}') break;
        if (*p++ != ',') goto fail;
        p = ws(p);
    }
    if (*ws(p + 1) == 0) return 0;
fail:
    free_obj(o);
    return -1;
}

/* The last field with that key (a repeated key counts once, as its last value). */
static field *get(obj *o, const char *key) {
    for (int k = o->n - 1; k >= 0; k--)
        if (o->f[k].key_n == strlen(key) && !memcmp(o->f[k].key, key, o->f[k].key_n)) return &o->f[k];
    return NULL;
}

/* ---- Java strings and arrays ---- */

/* The string as standard UTF-8 (a lone surrogate becomes U+FFFD); NULL for null or no memory. */
static char *jutf8(JNIEnv *env, jstring js, size_t *n) {
    if (!js) return NULL;
    jsize len = (*env)->GetStringLength(env, js);
    jchar *u = malloc(((size_t)len + 1) * sizeof(jchar));
    char *s = malloc((size_t)len * 3 + 1);
    if (!u || !s) { free(u); free(s); return NULL; }
    (*env)->GetStringRegion(env, js, 0, len, u);
    size_t o = 0;
    for (jsize i = 0; i < len; i++) {
        uint32_t cp = u[i];
        if (cp >= 0xD800 && cp <= 0xDBFF && i + 1 < len && u[i + 1] >= 0xDC00 && u[i + 1] <= 0xDFFF)
            cp = 0x10000 + ((cp - 0xD800) << 10) + (u[++i] - 0xDC00u);
        else if (cp >= 0xD800 && cp <= 0xDFFF) cp = 0xFFFD;
        o += put_utf8(s + o, cp);
    }
    s[o] = 0;
    free(u);
    if (n) *n = o;
    return s;
}

typedef struct { char *p; size_t n; int given; } bytes;

static bytes jbytes(JNIEnv *env, jbyteArray a) {
    bytes b = {0};
    if (!a) return b;
    b.n = (size_t)(*env)->GetArrayLength(env, a);
    b.p = malloc(b.n ? b.n : 1);
    if (b.p) {
        (*env)->GetByteArrayRegion(env, a, 0, (jsize)b.n, (jbyte *)b.p);
        b.given = 1;
    }
    return b;
}

/* Prints "@tapcloudsave <line>" on System.out, and on stderr when setLogLevel allows. */
static void say(JNIEnv *env, int level, const char *line) {
    buf b = {0};
    put(&b, "@tapcloudsave ", 14);
    put(&b, line, strlen(line));
    if (b.bad) return;
    for (size_t k = 0; k < b.n; k++)  /* one line of plain ASCII */
        if (b.p[k] < 0x20 || b.p[k] > 0x7E) b.p[k] = '?';
    pthread_mutex_lock(&lock);
    int console = log_console && level >= log_level;
    pthread_mutex_unlock(&lock);
    if (console) fprintf(stderr, "%s\n", b.p);
    if (!(*env)->ExceptionCheck(env)) {
        jclass sys = (*env)->FindClass(env, "java/lang/System");
        jclass ps = sys ? (*env)->FindClass(env, "java/io/PrintStream") : NULL;
        jfieldID out = ps ? (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;") : NULL;
        jmethodID println = out ? (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V") : NULL;
        jobject stream = out ? (*env)->GetStaticObjectField(env, sys, out) : NULL;
        jstring s = stream && println ? (*env)->NewStringUTF(env, b.p) : NULL;
        if (s) (*env)->CallVoidMethod(env, stream, println, s);
        (*env)->ExceptionClear(env);  /* printing never fails a call */
    }
    free(b.p);
}

/* ---- archives on disk ---- */

typedef struct {
    char uuid[37], file_id[33], cover_id[33];  /* cover_id is empty when there is no cover */
    char *name, *summary, *extra;
    size_t name_n, summary_n, extra_n;
    long long playtime, save_size, cover_size, created_at, updated_at, updated_ns;
} archive;

static void free_archive(archive *a) {
    free(a->name); free(a->summary); free(a->extra);
    a->name = a->summary = a->extra = NULL;
}

static void put_archive(buf *b, const archive *a, int with_ns) {
    putf(b, "{\"uuid\":\"%s\",\"file_id\":\"%s\"", a->uuid, a->file_id);
    if (a->cover_id[0]) putf(b, ",\"cover_id\":\"%s\"", a->cover_id);
    put(b, ",\"name\":", 8); put_str(b, a->name, a->name_n);
    put(b, ",\"summary\":", 11); put_str(b, a->summary, a->summary_n);
    put(b, ",\"extra\":", 9); put_str(b, a->extra, a->extra_n);
    putf(b, ",\"playtime\":%lld,\"save_size\":%lld,\"cover_size\":%lld,\"created_at\":%lld,\"updated_at\":%lld",
         a->playtime, a->save_size, a->cover_size, a->created_at, a->updated_at);
    if (with_ns) putf(b, ",\"updated_ns\":%lld", a->updated_ns);  /* orders archives of the same second */
    put(b, "}", 1);
}

static int is_hex(const char *s, size_t n) {
    for (size_t k = 0; k < n; k++)
        if (!((s[k] >= '0' && s[k] <= '9') || (s[k] >= 'a' && s[k] <= 'f'))) return 0;
    return 1;
}

static int valid_uuid(const char *s) {
    if (!s || strlen(s) != 36) return 0;
    for (int k = 0; k < 36; k++)
        if (k == 8 || k == 13 || k == 18 || k == 23 ? s[k] != '-' : !is_hex(s + k, 1)) return 0;
    return 1;
}

static int random_bytes(unsigned char *out, size_t n) {
    int fd = open("/dev/urandom", O_RDONLY | O_CLOEXEC);
    if (fd < 0) return -1;
    size_t got = 0;
    while (got < n) {
        ssize_t r = read(fd, out + got, n - got);
        if (r <= 0 && !(r < 0 && errno == EINTR)) break;
        if (r > 0) got += (size_t)r;
    }
    close(fd);
    return got == n ? 0 : -1;
}

static int new_id(char out[33]) {
    unsigned char r[16];
    if (random_bytes(r, 16)) return -1;
    for (int k = 0; k < 16; k++) sprintf(out + 2 * k, "%02x", r[k]);
    return 0;
}

static int new_uuid(char out[37]) {
    unsigned char r[16];
    if (random_bytes(r, 16)) return -1;
    r[6] = (unsigned char)((r[6] & 0x0F) | 0x40);  /* version 4 */
    r[8] = (unsigned char)((r[8] & 0x3F) | 0x80);  /* RFC 4122 variant */
    char *o = out;
    for (int k = 0; k < 16; k++) {
        if (k == 4 || k == 6 || k == 8 || k == 10) *o++ = '-';
        o += sprintf(o, "%02x", r[k]);
    }
    return 0;
}

static int path(char out[PATH_MAX], const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(out, PATH_MAX, fmt, ap);
    va_end(ap);
    return n < 0 || n >= PATH_MAX ? -1 : 0;
}

/* Writes dir/name through a temporary file in dir that is renamed over it. */
static int write_atomic(const char *dir, const char *name, const char *data, size_t n) {
    char tmp[PATH_MAX], dst[PATH_MAX];
    if (path(tmp, "%s/.%s.XXXXXX", dir, name) || path(dst, "%s/%s", dir, name)) { errno = ENAMETOOLONG; return -1; }
    int fd = mkstemp(tmp);
    if (fd < 0) return -1;
    size_t done = 0;
    while (done < n) {
        ssize_t w = write(fd, data + done, n - done);
        if (w < 0 && errno == EINTR) continue;
        if (w <= 0) break;
        done += (size_t)w;
    }
    int ok = done == n && fsync(fd) == 0;
    if (close(fd) != 0) ok = 0;
    if (ok && rename(tmp, dst) == 0) return 0;
    int saved = errno ? errno : EIO;
    unlink(tmp);
    errno = saved;
    return -1;
}

/* Reads the whole file after `skip` zero bytes (room for a status byte). */
static char *read_file(const char *p, size_t skip, size_t *n) {
    int fd = open(p, O_RDONLY | O_CLOEXEC);
    if (fd < 0) return NULL;
    struct stat st;
    char *data = NULL;
    if (fstat(fd, &st) == 0 && (data = calloc(skip + (size_t)st.st_size + 1, 1))) {
        size_t got = 0;
        for (;;) {
            ssize_t r = read(fd, data + skip + got, (size_t)st.st_size - got);
            if (r < 0 && errno == EINTR) continue;
            if (r <= 0) break;
            got += (size_t)r;
        }
        if (got != (size_t)st.st_size) { free(data); data = NULL; errno = EIO; }
        else *n = got;
    }
    int saved = errno;
    close(fd);
    errno = saved;
    return data;
}

/* Removes the files of a flat directory, then the directory. */
static void remove_dir(const char *dir) {
    DIR *d = opendir(dir);
    if (d) {
        struct dirent *e;
        char p[PATH_MAX];
        while ((e = readdir(d)))
            if (strcmp(e->d_name, ".") && strcmp(e->d_name, "..") && !path(p, "%s/%s", dir, e->d_name)) unlink(p);
        closedir(d);
    }
    rmdir(dir);
}

static int take_str(obj *o, const char *key, char **s, size_t *n) {
    field *f = get(o, key);
    if (!f || f->type != T_STR) return -1;
    *s = f->s;
    *n = f->n;
    f->s = NULL;
    return 0;
}

static int take_int(obj *o, const char *key, long long *v) {
    field *f = get(o, key);
    if (!f || f->type != T_INT) return -1;
    *v = f->i;
    return 0;
}

static int take_id(obj *o, const char *key, char *out, size_t size) {
    field *f = get(o, key);
    if (!f || f->type != T_STR || f->n != size - 1) return -1;
    memcpy(out, f->s, size);
    return 0;
}

/* Loads the archive `uuid` of the signed-in user: 0, or 404 (none), or 500 (unreadable). */
static int load(const char *uuid, archive *a) {
    char p[PATH_MAX];
    size_t n;
    obj o;
    memset(a, 0, sizeof *a);
    if (!valid_uuid(uuid)) return 404;
    if (path(p, "%s/%s/%s/meta.json", root, user, uuid)) return 500;
    char *text = read_file(p, 0, &n);
    if (!text) return errno == ENOENT || errno == ENOTDIR ? 404 : 500;
    int bad = parse_obj(text, &o);
    free(text);
    if (bad) return 500;
    field *cover = get(&o, "cover_id");
    bad = take_id(&o, "uuid", a->uuid, 37) || strcmp(a->uuid, uuid) || take_id(&o, "file_id", a->file_id, 33)
          || (cover && take_id(&o, "cover_id", a->cover_id, 33))
          || take_str(&o, "name", &a->name, &a->name_n) || take_str(&o, "summary", &a->summary, &a->summary_n)
          || take_str(&o, "extra", &a->extra, &a->extra_n) || take_int(&o, "playtime", &a->playtime)
          || take_int(&o, "save_size", &a->save_size) || take_int(&o, "cover_size", &a->cover_size)
          || take_int(&o, "created_at", &a->created_at) || take_int(&o, "updated_at", &a->updated_at)
          || take_int(&o, "updated_ns", &a->updated_ns);
    free_obj(&o);
    if (bad) { free_archive(a); return 500; }
    return 0;
}

static int store_meta(const archive *a) {
    char dir[PATH_MAX];
    buf b = {0};
    if (path(dir, "%s/%s/%s", root, user, a->uuid)) return -1;
    put_archive(&b, a, 1);
    int r = b.bad ? -1 : write_atomic(dir, "meta.json", b.p, b.n);
    free(b.p);
    return r;
}

/* ---- calls ---- */

typedef struct { int code; char msg[200]; } result;

static int fail(result *r, int code, const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(r->msg, sizeof r->msg, fmt, ap);
    va_end(ap);
    return r->code = code;
}

static int ready(result *r) {
    if (!root[0]) return fail(r, 401, "cloud save is not initialized");
    if (!user[0]) return fail(r, 401, "no user is signed in");
    return 0;
}

/* Reads name, summary, extra and playtime from the metaData JSON into a. */
static int read_meta(result *r, const char *text, archive *a) {
    obj o;
    if (!text || parse_obj(text, &o)) return fail(r, 400, "metaData is not a flat JSON object");
    field *summary = get(&o, "summary"), *extra = get(&o, "extra"), *playtime = get(&o, "playtime");
    if (take_str(&o, "name", &a->name, &a->name_n)) fail(r, 400, "metaData needs a name");
    else if (summary && summary->type != T_OTHER && summary->type != T_STR) fail(r, 400, "metaData summary is not a string");
    else if (extra && extra->type != T_OTHER && extra->type != T_STR) fail(r, 400, "metaData extra is not a string");
    else if (playtime && playtime->type != T_OTHER && (playtime->type != T_INT || playtime->i < INT_MIN || playtime->i > INT_MAX))
        fail(r, 400, "metaData playtime is not an int");
    else {
        if (take_str(&o, "summary", &a->summary, &a->summary_n)) a->summary = strdup("");
        if (take_str(&o, "extra", &a->extra, &a->extra_n)) a->extra = strdup("");
        a->playtime = playtime && playtime->type == T_INT ? playtime->i : 0;
        if (!a->summary || !a->extra) fail(r, 500, "out of memory");
    }
    free_obj(&o);
    return r->code;
}

static long long now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (long long)ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

/* Stores save (and cover) under new ids in a's folder, then a's meta.json; on failure removes
 * what it wrote and leaves a as it was. */
static int store(result *r, archive *a, const bytes *save, const bytes *cover) {
    char dir[PATH_MAX], p[PATH_MAX];
    archive next = *a;
    if (path(dir, "%s/%s/%s", root, user, a->uuid)) return fail(r, 500, "storage path too long");
    if (new_id(next.file_id) || (cover->given && new_id(next.cover_id))) return fail(r, 500, "no random bytes");
    if (cover->given) next.cover_size = (long long)cover->n;
    next.save_size = (long long)save->n;
    if (write_atomic(dir, next.file_id, save->p, save->n)) return fail(r, 500, "cannot write save data: %s", strerror(errno));
    if (cover->given && write_atomic(dir, next.cover_id, cover->p, cover->n)) fail(r, 500, "cannot write cover: %s", strerror(errno));
    else if (store_meta(&next)) fail(r, 500, "cannot write archive: %s", strerror(errno));
    else { *a = next; return 0; }
    if (!path(p, "%s/%s", dir, next.file_id)) unlink(p);
    if (cover->given && !path(p, "%s/%s", dir, next.cover_id)) unlink(p);
    return r->code;
}

static int create(result *r, archive *a, const char *meta, const bytes *save, const bytes *cover) {
    char dir[PATH_MAX];
    if (ready(r) || read_meta(r, meta, a)) return r->code;
    if (!save->given) return fail(r, 400, "saveData is missing");
    if (new_uuid(a->uuid)) return fail(r, 500, "no random bytes");
    if (path(dir, "%s/%s", root, user) || (mkdir(dir, 0700) && errno != EEXIST)
        || path(dir, "%s/%s/%s", root, user, a->uuid) || mkdir(dir, 0700))
        return fail(r, 500, "cannot make archive folder: %s", strerror(errno));
    a->updated_ns = now_ns();
    a->created_at = a->updated_at = a->updated_ns / 1000000000LL;
    if (store(r, a, save, cover)) remove_dir(dir);
    return r->code;
}

static int update(result *r, archive *a, const char *uuid, const char *meta, const bytes *save, const bytes *cover) {
    archive old;
    char p[PATH_MAX];
    if (ready(r)) return r->code;
    if ((r->code = load(uuid, &old))) return fail(r, r->code, r->code == 404 ? "no such archive" : "archive unreadable");
    memcpy(a->uuid, old.uuid, sizeof a->uuid);
    memcpy(a->cover_id, old.cover_id, sizeof a->cover_id);
    a->cover_size = old.cover_size;
    a->created_at = old.created_at;
    a->updated_ns = now_ns();
    /* updated_at moves on with each update, even within one second */
    a->updated_at = a->updated_ns / 1000000000LL > old.updated_at ? a->updated_ns / 1000000000LL : old.updated_at + 1;
    if (!read_meta(r, meta, a) && !save->given) fail(r, 400, "saveData is missing");
    if (!r->code && !store(r, a, save, cover)) {  /* the files of the replaced version */
        if (!path(p, "%s/%s/%s/%s", root, user, uuid, old.file_id)) unlink(p);
        if (cover->given && old.cover_id[0] && !path(p, "%s/%s/%s/%s", root, user, uuid, old.cover_id)) unlink(p);
    }
    free_archive(&old);
    return r->code;
}

static int delete(result *r, archive *a, const char *uuid) {
    char p[PATH_MAX];
    if (ready(r)) return r->code;
    if ((r->code = load(uuid, a))) return fail(r, r->code, r->code == 404 ? "no such archive" : "archive unreadable");
    if (path(p, "%s/%s/%s/meta.json", root, user, uuid) || unlink(p))
        return fail(r, 500, "cannot delete archive: %s", strerror(errno));
    path(p, "%s/%s/%s", root, user, uuid);
    remove_dir(p);
    return 0;
}

static int newest_first(const void *x, const void *y) {
    const archive *a = x, *b = y;
    if (a->updated_at != b->updated_at) return a->updated_at > b->updated_at ? -1 : 1;
    if (a->updated_ns != b->updated_ns) return a->updated_ns > b->updated_ns ? -1 : 1;
    return strcmp(a->uuid, b->uuid);
}

static int list(result *r, archive **out, size_t *count) {
    char dir[PATH_MAX];
    size_t cap = 0;
    *out = NULL;
    *count = 0;
    if (ready(r)) return r->code;
    if (path(dir, "%s/%s", root, user)) return fail(r, 500, "storage path too long");
    DIR *d = opendir(dir);
    if (!d) return errno == ENOENT ? 0 : fail(r, 500, "cannot list archives: %s", strerror(errno));
    struct dirent *e;
    archive a;
    while ((e = readdir(d))) {
        if (!valid_uuid(e->d_name) || load(e->d_name, &a)) continue;  /* unfinished or unreadable: not listed */
        if (*count == cap) {
            archive *grown = realloc(*out, (cap = cap ? cap * 2 : 8) * sizeof *grown);
            if (!grown) { free_archive(&a); fail(r, 500, "out of memory"); break; }
            *out = grown;
        }
        (*out)[(*count)++] = a;
    }
    closedir(d);
    qsort(*out, *count, sizeof **out, newest_first);
    return r->code;
}

/* Reads the save file (cover == 0) or the cover of an archive, after a zero status byte. */
static char *read_part(result *r, const char *uuid, const char *file_id, int cover, size_t *n) {
    archive a;
    char p[PATH_MAX];
    char *data = NULL;
    if (ready(r)) return NULL;
    if ((r->code = load(uuid, &a))) { fail(r, r->code, r->code == 404 ? "no such archive" : "archive unreadable"); return NULL; }
    /* a cover is asked for with the archive's file id or with its own cover id */
    int match = file_id && (!strcmp(file_id, a.file_id) || (cover && a.cover_id[0] && !strcmp(file_id, a.cover_id)));
    if (!match) fail(r, 404, "no such file in this archive");
    else if (cover && !a.cover_id[0]) fail(r, 404, "this archive has no cover");
    else if (path(p, "%s/%s/%s/%s", root, user, uuid, cover ? a.cover_id : a.file_id)) fail(r, 500, "storage path too long");
    else if (!(data = read_file(p, 1, n))) fail(r, errno == ENOENT ? 404 : 500, "cannot read file: %s", strerror(errno));
    free_archive(&a);
    return data;
}

/* ---- JNI ---- */

static void put_error(buf *b, const result *r) {
    putf(b, "{\"success\":false,\"data\":{\"code\":%d,\"msg\":", r->code);
    put_str(b, r->msg, strlen(r->msg));
    put(b, "}}", 2);
}

/* Prints "<call> <detail> -> ok" or "<call> <detail> -> <code> <msg>". */
static void report(JNIEnv *env, const char *call, const char *detail, const result *r) {
    buf b = {0};
    putf(&b, "%s%s%s -> ", call, detail[0] ? " " : "", detail);
    if (r->code) { putf(&b, "%d ", r->code); put_str(&b, r->msg, strlen(r->msg)); }
    else put(&b, "ok", 2);
    if (!b.bad) say(env, r->code ? 5 : 4, b.p);
    free(b.p);
}

/* The answer of a call that gives one archive (uuid: the one asked for, if any). */
static jstring answer(JNIEnv *env, const char *call, const char *uuid, const result *r, const archive *a) {
    buf b = {0};
    char detail[160];
    if (r->code) {
        put_error(&b, r);
        snprintf(detail, sizeof detail, "%.40s", uuid ? uuid : "");
    } else {
        put(&b, "{\"success\":true,\"data\":", 23);
        put_archive(&b, a, 0);
        put(&b, "}", 1);
        snprintf(detail, sizeof detail, "%s file %s (%lld bytes) cover %s (%lld bytes)", a->uuid, a->file_id,
                 a->save_size, a->cover_id[0] ? a->cover_id : "none", a->cover_size);
    }
    report(env, call, detail, r);
    jstring s = b.bad ? NULL : (*env)->NewStringUTF(env, b.p);
    free(b.p);
    return s;
}

/* [0, data...], [1, failure JSON...] or [1] for a storage failure. */
static jbyteArray answer_bytes(JNIEnv *env, const char *call, const char *uuid, result *r, char *data, size_t n) {
    buf b = {0};
    char detail[160];
    snprintf(detail, sizeof detail, "%.40s", uuid ? uuid : "");
    if (!data) {
        put(&b, "\1", 1);
        if (r->code != 500) put_error(&b, r);  /* a storage failure comes without a body */
        if (b.bad) { free(b.p); return NULL; }
        data = b.p;
        n = b.n - 1;
    } else {
        snprintf(detail, sizeof detail, "%s (%zu bytes)", uuid, n);
    }
    report(env, call, detail, r);
    jbyteArray out = (*env)->NewByteArray(env, (jsize)(n + 1));
    if (out) (*env)->SetByteArrayRegion(env, out, 0, (jsize)(n + 1), (const jbyte *)data);
    free(data);
    return out;
}

FN(jint, initialize)(JNIEnv *env, jobject self, jstring jconfig) {
    (void)self;
    char *config = jutf8(env, jconfig, NULL);
    obj o;
    result r = {0};
    char *client = NULL, *dir = NULL;
    size_t client_n = 0, dir_n = 0;
    if (!config || parse_obj(config, &o)) fail(&r, 1, "config is not a flat JSON object");
    else {
        take_str(&o, "clientId", &client, &client_n);
        if (take_str(&o, "storageDir", &dir, &dir_n) || dir[0] != '/' || strlen(dir) != dir_n || dir_n > PATH_MAX - 200)
            fail(&r, 1, "config needs storageDir, an absolute path");
        free_obj(&o);
    }
    pthread_mutex_lock(&lock);
    root[0] = 0;
    if (!r.code) {
        for (char *p = dir + 1; ; p++) {  /* makes each missing folder of the path */
            if (*p != '/' && *p) continue;
            char c = *p;
            *p = 0;
            int made = mkdir(dir, 0700) == 0 || errno == EEXIST;
            *p = c;
            if (!made) { fail(&r, 2, "cannot make %s: %s", dir, strerror(errno)); break; }
            if (!c) break;
        }
        struct stat st;
        if (!r.code && (stat(dir, &st) || !S_ISDIR(st.st_mode))) fail(&r, 2, "%s is not a folder", dir);
        if (!r.code) memcpy(root, dir, dir_n + 1);
    }
    pthread_mutex_unlock(&lock);
    buf detail = {0};
    put(&detail, "client ", 7);
    put_str(&detail, client ? client : "", client_n);
    put(&detail, " storage ", 9);
    put_str(&detail, dir ? dir : "", dir_n);
    report(env, "initialize", detail.bad ? "" : detail.p, &r);
    free(detail.p);
    free(client);
    free(dir);
    free(config);
    return r.code;
}

FN(jint, updateSdkToken)(JNIEnv *env, jobject self, jstring jtoken) {
    (void)self;
    size_t n = 0;
    char *token = jutf8(env, jtoken, &n);
    char next[17] = "";
    if (token && n) {
        uint64_t h = 0xcbf29ce484222325ULL;  /* FNV-1a */
        for (size_t k = 0; k < n; k++) h = (h ^ (unsigned char)token[k]) * 0x100000001b3ULL;
        snprintf(next, sizeof next, "%016llx", (unsigned long long)h);
    }
    free(token);
    pthread_mutex_lock(&lock);
    int changed = strcmp(user, next) != 0;
    memcpy(user, next, sizeof user);
    pthread_mutex_unlock(&lock);
    result r = {0};
    if (changed) report(env, "updateSdkToken", next[0] ? next : "signed out", &r);  /* only when the user changes */
    return 0;
}

FN(jstring, createSave)(JNIEnv *env, jobject self, jstring jmeta, jbyteArray jsave, jbyteArray jcover) {
    (void)self;
    char *meta = jutf8(env, jmeta, NULL);
    bytes save = jbytes(env, jsave), cover = jbytes(env, jcover);
    result r = {0};
    archive a;
    memset(&a, 0, sizeof a);
    pthread_mutex_lock(&lock);
    create(&r, &a, meta, &save, &cover);
    pthread_mutex_unlock(&lock);
    jstring out = answer(env, "createSave", NULL, &r, &a);
    free_archive(&a);
    free(meta); free(save.p); free(cover.p);
    return out;
}

FN(jstring, updateSave)(JNIEnv *env, jobject self, jstring juuid, jstring jmeta, jbyteArray jsave, jbyteArray jcover) {
    (void)self;
    char *uuid = jutf8(env, juuid, NULL), *meta = jutf8(env, jmeta, NULL);
    bytes save = jbytes(env, jsave), cover = jbytes(env, jcover);
    result r = {0};
    archive a;
    memset(&a, 0, sizeof a);
    pthread_mutex_lock(&lock);
    update(&r, &a, uuid, meta, &save, &cover);
    pthread_mutex_unlock(&lock);
    jstring out = answer(env, "updateSave", uuid, &r, &a);
    free_archive(&a);
    free(uuid); free(meta); free(save.p); free(cover.p);
    return out;
}

FN(jstring, deleteSave)(JNIEnv *env, jobject self, jstring juuid) {
    (void)self;
    char *uuid = jutf8(env, juuid, NULL);
    result r = {0};
    archive a;
    memset(&a, 0, sizeof a);
    pthread_mutex_lock(&lock);
    delete(&r, &a, uuid);
    pthread_mutex_unlock(&lock);
    jstring out = answer(env, "deleteSave", uuid, &r, &a);
    free_archive(&a);
    free(uuid);
    return out;
}

FN(jstring, listSaves)(JNIEnv *env, jobject self) {
    (void)self;
    result r = {0};
    archive *all;
    size_t count;
    buf b = {0};
    char detail[40] = "";
    pthread_mutex_lock(&lock);
    list(&r, &all, &count);
    pthread_mutex_unlock(&lock);
    if (r.code) put_error(&b, &r);
    else {
        put(&b, "{\"success\":true,\"data\":[", 24);
        for (size_t k = 0; k < count; k++) {
            if (k) put(&b, ",", 1);
            put_archive(&b, &all[k], 0);
        }
        put(&b, "]}", 2);
        snprintf(detail, sizeof detail, "count %zu", count);
    }
    for (size_t k = 0; k < count; k++) free_archive(&all[k]);
    free(all);
    report(env, "listSaves", detail, &r);
    jstring out = b.bad ? NULL : (*env)->NewStringUTF(env, b.p);
    free(b.p);
    return out;
}

static jbyteArray read_call(JNIEnv *env, const char *call, jstring juuid, jstring jfile, int cover) {
    char *uuid = jutf8(env, juuid, NULL), *file_id = jutf8(env, jfile, NULL);
    result r = {0};
    size_t n = 0;
    pthread_mutex_lock(&lock);
    char *data = read_part(&r, uuid, file_id, cover, &n);
    pthread_mutex_unlock(&lock);
    jbyteArray out = answer_bytes(env, call, uuid, &r, data, n);
    free(uuid);
    free(file_id);
    return out;
}

FN(jbyteArray, readSave)(JNIEnv *env, jobject self, jstring juuid, jstring jfile) {
    (void)self;
    return read_call(env, "readSave", juuid, jfile, 0);
}

FN(jbyteArray, readCover)(JNIEnv *env, jobject self, jstring juuid, jstring jfile) {
    (void)self;
    return read_call(env, "readCover", juuid, jfile, 1);
}

FN(void, setLogLevel)(JNIEnv *env, jobject self, jint level, jint to_console) {
    (void)env; (void)self;
    pthread_mutex_lock(&lock);
    log_level = level;
    log_console = to_console != 0;
    pthread_mutex_unlock(&lock);
}

FN(jint, version)(JNIEnv *env, jobject self) {
    (void)env; (void)self;
    return 1;
}
