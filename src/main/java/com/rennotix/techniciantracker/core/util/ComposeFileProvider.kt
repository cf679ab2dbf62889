package com.rennotix.techniciantracker.core.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.rennotix.techniciantracker.R
import java.io.File

/** Hands the camera a content Uri for a new image file; authority "<package>.fileprovider". */
class ComposeFileProvider : FileProvider(R.xml.filepaths) {
    companion object {
        fun getImageUri(context: Context): Uri {
            val directory = File(context.cacheDir, "images").apply { mkdirs() }
            val file = File.createTempFile("selected_image_", ".jpg", directory)
            return getUriForFile(context, context.packageName + ".fileprovider", file)
        }
    }
}
