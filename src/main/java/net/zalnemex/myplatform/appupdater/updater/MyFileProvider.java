/*
 * Empty subclass of the support-library FileProvider that adds no behaviour of its own.
 */
package net.zalnemex.myplatform.appupdater.updater;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
