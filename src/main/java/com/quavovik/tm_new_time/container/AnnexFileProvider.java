package com.quavovik.tm_new_time.container;

import androidx.core.content.FileProvider;

/**
 * The FileProvider of authority "<package>.AnnexFileProvider" through which FileDisplayActivity
 * hands downloaded attachments to other apps (paths: res/xml/tm_new_time_annex_file_paths.xml).
 * Its own class so that it can be declared beside the app's other FileProviders.
 */
public class AnnexFileProvider extends FileProvider {
}
