/*
 * An empty FileProvider subclass, declared under this package.
 */
package com.tapsdk.tapad.internal;

import androidx.core.content.FileProvider;

public class TapADFileProvider extends FileProvider {}
