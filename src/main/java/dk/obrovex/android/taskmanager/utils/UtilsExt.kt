/*
 * Extension helpers for several types. A Location can be formatted as a distance to another
 * location, converted to a GeoPoint, or turned into a maps navigation intent. An Intent can report
 * whether any activity handles it, and a download Uri is built for task files. Sequences are split
 * into lists through BatchingSequence. A MaterialProgressBar slides up into view or down out of
 * view while fading: the show helper makes it VISIBLE when its animation starts, and the hide
 * helper sets it GONE when its animation ends.
 */
package dk.obrovex.android.taskmanager.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.view.View

import dk.obrovex.android.taskmanager.TaskManagerApplication
import dk.obrovex.android.taskmanager.network.models.GeoPoint

import java.text.DecimalFormat

import kotlin.sequences.Sequence

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

/**
 * distanceTo gives meters, and from 1000 up the value is shown in km. For example, 1534.567 m
 * becomes "1.53 km", and because "#.##" drops trailing zeros, 1000 m becomes "1 km".
 */
fun Location.formatDistance(newLocation: Location): String =
  distanceTo(newLocation).run distance@{
    DecimalFormat("#.##").run {
      if(this@distance >= 1000f)
        "${format(this@distance / 1000f)} km"
      else
        "${format(this@distance)} m"
    }
  }

fun Location.toGeoPoint(): GeoPoint =
  GeoPoint(latitude, longitude)

fun Location.createNavigateIntent(locationLabel: String): Intent =
  Intent(Intent.ACTION_VIEW).apply {
    // Only the coordinates go into the daddr query, as latitude,longitude.
    data = Uri.parse("http://maps.google.com/maps?daddr=$latitude,$longitude")
  }

/**
 * Returns true when at least one activity resolves this intent, queried with no flags.
 */
fun Intent.hasActivities(packageManager: PackageManager): Boolean =
  packageManager.queryIntentActivities(
    this,
    0
  ).isNotEmpty()

/**
 * Declared on String.Companion, so it is called as String.uriFromTaskFile(...). appBaseUrl is
 * joined directly to the path, so it needs a trailing slash.
 */
fun String.Companion.uriFromTaskFile(
  token: String,
  fileReference: String
): Uri =
  Uri.parse("${TaskManagerApplication.appBaseUrl}TaskFileDownload.ashx/filename?token=$token&reference=$fileReference")

fun <T> Sequence<T>.batch(n: Int): Sequence<List<T>>{
  return BatchingSequence(this, n)
}

fun MaterialProgressBar.runBottomAnimation() {
  // The bar starts one height lower and fully transparent, so the posted animation moves it up
  // into place while fading in.
  this@runBottomAnimation.translationY += height
  this@runBottomAnimation.alpha = 0f
  post {
    this@runBottomAnimation.animate().translationY(0f)
      .alpha(1f)
      .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
      .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationStart(animation: Animator) {
            // Becoming visible at the start undoes the GONE set by hideBottomAnimation.
            this@runBottomAnimation.visibility = View.VISIBLE
            super.onAnimationStart(animation)
          }
        }).start()
  }
}

fun MaterialProgressBar.hideBottomAnimation() {
  this@hideBottomAnimation.animate()
    .alpha(0f)
    .translationY(height.toFloat())
    .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    .setListener(object : AnimatorListenerAdapter() {
      override fun onAnimationEnd(animation: Animator) {
        // The bar is set GONE only after the slide-down finishes, so it stays visible while it
        // animates out.
        this@hideBottomAnimation.visibility = View.GONE
        super.onAnimationEnd(animation)
      }
    }).start()
}
