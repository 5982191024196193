package com.ixsalia.pos.industry.setting

import com.ixsalia.basic.RootApplication
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The shop's backup files (the files of the app's backup folder, files/backup) and their upload:
 * the files changed in a period are packed into one zip, which is POSTed to the backup interface
 * (answer {"result": "TRUE"|"FALSE", "message": ...}).
 */
object BackupUploader {
    const val BACKUP_UPLOAD_URL = "http://online.pos.example/backup/upload"

    /** The zip of the backup files changed from start to end, and those files; ("", []) when none. */
    @JvmStatic
    fun collectBackupFiles(start: Long, end: Long): Pair<String, List<File>> {
        val context = RootApplication.getAppContext()
        val files = File(context.filesDir, "backup").listFiles()
            ?.filter { it.isFile && it.lastModified() in start..end }
            ?.sortedBy { it.name }
            .orEmpty()
        if (files.isEmpty()) {
            return Pair("", files)
        }
        val zip = File(context.cacheDir, "backup_${start}_$end.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for (file in files) {
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return Pair(zip.absolutePath, files)
    }

    /** Uploads the zip for the login shop; throws when it could not be sent or was refused. */
    @JvmStatic
    fun uploadBackupFiles(zipPath: String, files: List<File>) {
        val zip = File(zipPath)
        val shopId = RootApplication.getIxsaliaPreferenceManager().getShopId()
        val url = BACKUP_UPLOAD_URL + "?shop_id=" + URLEncoder.encode(shopId, "UTF-8") +
                "&file_name=" + URLEncoder.encode(zip.name, "UTF-8") + "&file_count=" + files.size
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/zip")
        connection.outputStream.use { out -> zip.inputStream().use { it.copyTo(out) } }
        val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        if ("TRUE" != answer.optString("result")) {
            throw IOException(answer.optString("message"))
        }
    }
}
