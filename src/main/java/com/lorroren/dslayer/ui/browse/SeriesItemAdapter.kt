/*
 * Shows series in a paging list, either as grid cards or as list rows. A stored boolean preference
 * picks the form each time a view holder is created. Each holder's bind fills its text fields from
 * a Series and decorates the episode line when an episode name exists. It also attaches click and
 * long-click listeners tagged with a type code, and reloads the poster through Glide after
 * clearing the earlier request. Because holders are recycled, bind both sets and removes per-item
 * decorations, so a row does not keep another series' look.
 */
package com.lorroren.dslayer.ui.browse

import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorroren.dslayer.data.glide.GlideRequests
import com.lorroren.dslayer.databinding.AdapterSeriesAlternativeBinding
import com.lorroren.dslayer.databinding.AdapterSeriesBinding
import com.lorroren.dslayer.model.media.Series
import com.lorroren.dslayer.model.media.attribute.SeriesViewType
import com.bumptech.glide.Glide
import android.view.LayoutInflater
import imaging.RequestStrategy
import recycler.PagingAdapter
import app.ui.paging.SelectableViewHolder
import androidx.recyclerview.widget.RecyclerView

/** Takes off what an episode line is given (software layer, red glow, click target), for a view bound again. */
private fun TextView.dropEpisodeLine() {
  setLayerType(View.LAYER_TYPE_NONE, null)
  // A zero radius removes the shadow layer.
  setShadowLayer(0F, 0F, 0F, 0)
  setOnClickListener(null)
  // setOnClickListener makes a view clickable even when given null, so clickable has to be cleared
  // after the listener is detached.
  isClickable = false
}

class SeriesItemAdapter : PagingAdapter<Series>() {

  /**
   * Grid card holder; its status line shows the episode name, or the release date when there is
   * none.
   */
  class SeriesViewHolder(
      val binding: AdapterSeriesBinding
  ) : SelectableViewHolder(binding.root) {

    override fun bind(model: Any?) {
      model as Series
      binding.apply {
        titleText.text = model.dramaName
        genreText.text = model.typeLabel
        yearText.text = model.dramaCountry
        // The elvis operator falls back only on null, so an empty episode name shows a blank
        // status, and the check below still removes the decorations.
        statusText.text = model.episodeName ?: model.dramaReleaseDate

        // The software layer and red shadow, plus the extra click target, apply only to a
        // non-empty episode name; a recycled view drops them for any other series.
        if (!model.episodeName.isNullOrEmpty()) {
          statusText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          statusText.setOnClickListener(SeriesClickListener(this@SeriesViewHolder, model, 0))
          // A 30-pixel radius with no offset draws an even red glow around the text.
          statusText.setShadowLayer(30F, 0F, 0F, Color.RED)
          statusText.gravity = Gravity.START
        } else statusText.dropEpisodeLine()

        // Codes 0, 1 and 2 mark the episode line, the card and the poster; SeriesClickListener
        // sends all three to the same handleClick.
        card.setOnClickListener(SeriesClickListener(this@SeriesViewHolder, model, 1))
        poster.setOnClickListener(SeriesClickListener(this@SeriesViewHolder, model, 2))

        // Here 0 marks the card and 1 marks the poster.
        card.setOnLongClickListener(SeriesLongClickListener(0, this@SeriesViewHolder, model))
        poster.setOnLongClickListener(SeriesLongClickListener(1, this@SeriesViewHolder, model))

        // clipToOutline exists from API 21, so on older devices the container is not clipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          container.clipToOutline = true
        }

        (Glide.with(itemView.context) as GlideRequests)
            .clear(poster)

        (Glide.with(itemView.context) as GlideRequests)
            .load(model.dramaCoverImageUrl)
            .diskCacheStrategy(RequestStrategy.PRESET)
            .centerCrop()
            .placeholder(android.R.color.transparent)
            .into(poster)
      }
    }

    /**
     * Nothing is released on unbind; bind itself resets every listener and decoration when the
     * view is reused.
     */
    override fun unbind() {

    }

    override fun onClick(v: View) {

    }

    companion object
  }

  /**
   * List row holder; its title line shows the episode name, or the genres when there is none.
   */
  class SeriesViewHolderAlternative(
      val binding: AdapterSeriesAlternativeBinding
  ) : SelectableViewHolder(binding.root) {

    override fun bind(model: Any?) {
      model as Series
      binding.apply {
        episodesText.text = model.dramaName
        statusText.text = model.typeLabel
        yearText.text = model.dramaCountry
        titleText.text = model.episodeName ?: model.dramaGenres
        // The rating and release-date fields are blanked while an episode name is present. For
        // example, with episodeName "", the title is empty, but the status label and release date
        // still show, because these checks treat an empty name like null.
        ratingText.text = if (model.episodeName.isNullOrEmpty()) model.statusLabel else ""
        genreText.text = if (model.episodeName.isNullOrEmpty()) model.dramaReleaseDate else ""

        if (!model.episodeName.isNullOrEmpty()) {
          titleText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
          titleText.setShadowLayer(30F, 0F, 0F, Color.RED)
          titleText.setOnClickListener(SeriesAlternativeClickListener(this@SeriesViewHolderAlternative, model, 0))
        } else titleText.dropEpisodeLine()

        card.setOnClickListener(SeriesAlternativeClickListener(this@SeriesViewHolderAlternative, model, 1))
        poster.setOnClickListener(SeriesAlternativeClickListener(this@SeriesViewHolderAlternative, model, 2))

        card.setOnLongClickListener(SeriesAlternativeLongClickListener(this@SeriesViewHolderAlternative, model, 0))
        poster.setOnLongClickListener(SeriesAlternativeLongClickListener(this@SeriesViewHolderAlternative, model, 1))

        (Glide.with(itemView.context) as GlideRequests)
            .clear(poster)

        (Glide.with(itemView.context) as GlideRequests)
            .load(model.dramaCoverImageUrl)
            .diskCacheStrategy(RequestStrategy.PRESET)
            .centerCrop()
            .placeholder(android.R.color.transparent)
            .into(poster)
      }
    }

    override fun unbind() {

    }

    override fun onClick(v: View) {

    }

    companion object
  }

  /**
   * viewType is ignored, and the preference is read each time a holder is created, so a change
   * applies only to holders created afterwards.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // A null presenter or preference store leaves viewAttribute null, and the code falls back to
    // the grid holder below.
    val viewAttribute = presenter?.preferenceStore()
      ?.let {
        if (it.sharedPreferences()
            .getBoolean("_seriesViewType", true)) {
          SeriesViewType.GRID
        } else {
          SeriesViewType.LIST
        }
      }

    return viewAttribute?.let {
      when (it) {

        SeriesViewType.GRID -> {
          val gridBinding = AdapterSeriesBinding.inflate(inflater, parent, false)
          SeriesViewHolder(
              gridBinding
          )
        }
        SeriesViewType.LIST -> {
          val listBinding = AdapterSeriesAlternativeBinding.inflate(inflater, parent, false)
          SeriesViewHolderAlternative(
              listBinding
          )
        }
      }
    } ?: run {
      // This is the same grid holder as the GRID branch, used when no preference store can be
      // reached.
      val gridBinding = AdapterSeriesBinding.inflate(inflater, parent, false)
      SeriesViewHolder(
          gridBinding
      )
    }
  }
}
