package unnamed

import java.io.InputStream
import java.security.MessageDigest
import org.json.JSONObject

/**
 * A release of the TV app as the update manifest (/downloads/android-tv.json) names it: its version, the lowest
 * SDK level it runs on, the APK's size and SHA-256, and the address the APK is downloaded from.
 */
class ReleaseInfo(
    @JvmField val versionCode: Int,
    @JvmField val versionName: String,
    @JvmField val minSdk: Int,
    @JvmField val size: Long,
    @JvmField val sha256: String,
    @JvmField val url: String
) {
    /** True when the release is newer than this build and runs on the given SDK level. */
    fun isCompatible(sdk: Int): Boolean = versionCode > INSTALLED_VERSION_CODE && sdk >= minSdk

    /** The release in the manifest's JSON form, which parse reads back (the "release" pref and work input). */
    fun serialize(): String = JSONObject().put("versionCode", versionCode).put("versionName", versionName)
        .put("minSdk", minSdk).put("size", size).put("sha256", sha256).put("url", url).toString()

    companion object {
        /** This build's versionCode (android:versionCode in AndroidManifest.xml). */
        const val INSTALLED_VERSION_CODE = 1

        /** Reads a release from manifest JSON; a missing or malformed field throws. */
        @JvmStatic
        fun parse(json: String): ReleaseInfo {
            val obj = JSONObject(json)
            val release = ReleaseInfo(
                obj.getInt("versionCode"), obj.getString("versionName"), obj.getInt("minSdk"),
                obj.getLong("size"), obj.getString("sha256").lowercase(), obj.getString("url")
            )
            // A size of 0 could never be verified and would divide by zero in the progress.
            require(release.versionCode > 0 && release.size > 0 && release.url.isNotEmpty())
            require(release.sha256.length == 64 && release.sha256.all { it in '0'..'9' || it in 'a'..'f' })
            return release
        }

        /** True when the stream, read to its end, has the release's SHA-256. */
        @JvmStatic
        fun verifyChecksum(input: InputStream, release: ReleaseInfo): Boolean {
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(65536)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
            return digest.digest().joinToString("") { "%02x".format(it) } == release.sha256
        }
    }
}
