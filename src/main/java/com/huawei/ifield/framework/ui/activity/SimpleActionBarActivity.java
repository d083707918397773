/*
 * Abstract BaseActivity subtype that adds no members of its own.
 */
package com.huawei.ifield.framework.ui.activity;

public abstract class SimpleActionBarActivity
  extends BaseActivity
{}
