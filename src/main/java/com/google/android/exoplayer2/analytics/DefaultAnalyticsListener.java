/*
 * Implements the player's analytics callbacks by passing each one on, unchanged, to a static
 * method of the imported class a. Each call passes this first, then the event time, then the
 * callback's own arguments in the same order. No callback keeps state or returns a value, so the
 * listener does whatever those static methods do with this instance. Because the class is
 * abstract, a subclass overrides only the callbacks it needs and inherits the forwarding for the
 * rest.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import c.g.a.b.s.a;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

/**
 * Marked deprecated, so code that extends or references it gets a deprecation warning; being
 * abstract, it can only be instantiated through a subclass.
 */
@Deprecated
public abstract class DefaultAnalyticsListener implements AnalyticsListener {

  /**
   * Targets are not chosen by matching names: this a(EventTime) goes to a.h, while h(EventTime)
   * further down goes to a.c, so check each body before moving or renaming a callback.
   */
  @Override
  public void a(EventTime eventTime) {
    a.h(this, eventTime);
  }

  @Override
  public void a(EventTime eventTime, float floatValue) {
    a.a(this, eventTime, floatValue);
  }

  @Override
  public void a(EventTime eventTime, int intValue) {
    a.c(this, eventTime, intValue);
  }

  @Override
  public void a(EventTime eventTime, int first, int second) {
    a.a(this, eventTime, first, second);
  }

  @Override
  public void a(EventTime eventTime, int first, int second, int third, float floatValue) {
    a.a(this, eventTime, first, second, third, floatValue);
  }

  @Override
  public void a(EventTime eventTime, int intValue, long longValue) {
    a.a(this, eventTime, intValue, longValue);
  }

  /**
   * Overloads with the same parameter list cross over here: this one calls a.b, and b(EventTime,
   * int, long, long) calls a.a, so swapping the two bodies would send each event to the other's
   * target.
   */
  @Override
  public void a(EventTime eventTime, int intValue, long firstLong, long secondLong) {
    a.b(this, eventTime, intValue, firstLong, secondLong);
  }

  @Override
  public void a(EventTime eventTime, int intValue, Format format) {
    a.a(this, eventTime, intValue, format);
  }

  /**
   * The same crossing applies to decoder counters: this a(...) calls a.b, and b(...) with the same
   * parameters calls a.a.
   */
  @Override
  public void a(EventTime eventTime, int intValue, DecoderCounters decoderCounters) {
    a.b(this, eventTime, intValue, decoderCounters);
  }

  @Override
  public void a(EventTime eventTime, int intValue, String str, long longValue) {
    a.a(this, eventTime, intValue, str, longValue);
  }

  /**
   * The surface may be null and is passed through as is, so the target receives the null too.
   */
  @Override
  public void a(EventTime eventTime, @Nullable Surface surface) {
    a.a(this, eventTime, surface);
  }

  @Override
  public void a(EventTime eventTime, ExoPlaybackException exoPlaybackException) {
    a.a(this, eventTime, exoPlaybackException);
  }

  @Override
  public void a(EventTime eventTime, PlaybackParameters playbackParameters) {
    a.a(this, eventTime, playbackParameters);
  }

  @Override
  public void a(EventTime eventTime, Metadata metadata) {
    a.a(this, eventTime, metadata);
  }

  /**
   * The three load callbacks that take LoadEventInfo and MediaLoadData go to three different
   * targets: a goes to a.b, b to a.a and c to a.c.
   */
  @Override
  public void a(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
    a.b(this, eventTime, loadEventInfo, mediaLoadData);
  }

  @Override
  public void a(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData,
                    IOException ioException, boolean flag) {
    a.a(this, eventTime, loadEventInfo, mediaLoadData, ioException, flag);
  }

  @Override
  public void a(EventTime eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData) {
    a.a(this, eventTime, mediaLoadData);
  }

  @Override
  public void a(EventTime eventTime, TrackGroupArray trackGroupArray,
                    TrackSelectionArray trackSelectionArray) {
    a.a(this, eventTime, trackGroupArray, trackSelectionArray);
  }

  @Override
  public void a(EventTime eventTime, Exception exc) {
    a.a(this, eventTime, exc);
  }

  /**
   * The three boolean callbacks rotate: a(EventTime, boolean) calls a.b, b calls a.c and c calls
   * a.a.
   */
  @Override
  public void a(EventTime eventTime, boolean flag) {
    a.b(this, eventTime, flag);
  }

  @Override
  public void a(EventTime eventTime, boolean flag, int intValue) {
    a.a(this, eventTime, flag, intValue);
  }

  /**
   * None of the single-argument callbacks forwards to the method of the same name; for example, b
   * goes to a.d and e goes to a.a.
   */
  @Override
  public void b(EventTime eventTime) {
    a.d(this, eventTime);
  }

  /**
   * The int callbacks follow their own mapping: b goes to a.b, c to a.d, d to a.e, e to a.a and a
   * to a.c.
   */
  @Override
  public void b(EventTime eventTime, int intValue) {
    a.b(this, eventTime, intValue);
  }

  @Override
  public void b(EventTime eventTime, int intValue, long firstLong, long secondLong) {
    a.a(this, eventTime, intValue, firstLong, secondLong);
  }

  @Override
  public void b(EventTime eventTime, int intValue, DecoderCounters decoderCounters) {
    a.a(this, eventTime, intValue, decoderCounters);
  }

  @Override
  public void b(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
    a.a(this, eventTime, loadEventInfo, mediaLoadData);
  }

  @Override
  public void b(EventTime eventTime, MediaSourceEventListener.MediaLoadData mediaLoadData) {
    a.b(this, eventTime, mediaLoadData);
  }

  @Override
  public void b(EventTime eventTime, boolean flag) {
    a.c(this, eventTime, flag);
  }

  @Override
  public void c(EventTime eventTime) {
    a.b(this, eventTime);
  }

  @Override
  public void c(EventTime eventTime, int intValue) {
    a.d(this, eventTime, intValue);
  }

  @Override
  public void c(EventTime eventTime, MediaSourceEventListener.LoadEventInfo loadEventInfo,
                MediaSourceEventListener.MediaLoadData mediaLoadData) {
    a.c(this, eventTime, loadEventInfo, mediaLoadData);
  }

  @Override
  public void c(EventTime eventTime, boolean flag) {
    a.a(this, eventTime, flag);
  }

  @Override
  public void d(EventTime eventTime) {
    a.f(this, eventTime);
  }

  @Override
  public void d(EventTime eventTime, int intValue) {
    a.e(this, eventTime, intValue);
  }

  @Override
  public void e(EventTime eventTime) {
    a.a(this, eventTime);
  }

  @Override
  public void e(EventTime eventTime, int intValue) {
    a.a(this, eventTime, intValue);
  }

  @Override
  public void f(EventTime eventTime) {
    a.e(this, eventTime);
  }

  @Override
  public void g(EventTime eventTime) {
    a.i(this, eventTime);
  }

  @Override
  public void h(EventTime eventTime) {
    a.c(this, eventTime);
  }

  @Override
  public void i(EventTime eventTime) {
    a.g(this, eventTime);
  }
}
