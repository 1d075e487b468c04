package com.ellavel.baseui;

/**
 * Base of the home screen.
 */
public abstract class BaseHomeActivity extends BaseActivity {
}
