/*
 * Binds the two views that WelcomeActivity uses. bind finds each required view by id in the
 * source, casts it to its widget type and stores it in the target's field. unbind sets both fields
 * back to null.
 */
package com.galrotro.smart_monitor.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> { @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { View view; view = (View) finder.findRequiredView(source, R.id.welcome_iv, "field 'welcomeIv'"); target.welcomeIv = (ImageView) finder.castView(view, R.id.welcome_iv, "field 'welcomeIv'"); view = (View) finder.findRequiredView(source, R.id.welcome_tv, "field 'welcome_tv'"); target.welcome_tv = (TextView) finder.castView(view, R.id.welcome_tv, "field 'welcome_tv'"); }

  @Override public void unbind(T target) { target.welcomeIv = null; target.welcome_tv = null; } }
