package com.dorrerix.sksh.location.viewmodel

import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * form is used only in the log line.
 */
internal suspend fun loadDates(form: String, viewModel: LocationViewModel) = with(viewModel) {
    Timber.d("刷新详情页面数据 $form")

    repository.getDates(
        success = { datesResult ->
            Timber.d("刷新详情页面数据成功 刷新dates success")

            // clear first so collectors see the new result even if it equals the old one
            _dates.update { null }

            _dates.update {
                LocationUiState.DatesResult.Success(datesResult)
            }

        },
        error = { e ->
            Timber.d("刷新详情页面数据成功 刷新dates error")

            _dates.update { null }

            _dates.update {
                // Same null-then-set order as the success path, so a repeated identical error
                // still reaches collectors.
                LocationUiState.DatesResult.Error(e)
            }
        }
    )
}
