/*
 * A support FileProvider subclass that adds no behaviour of its own.
 */
package com.mivorio.dev918542.app1052682;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
