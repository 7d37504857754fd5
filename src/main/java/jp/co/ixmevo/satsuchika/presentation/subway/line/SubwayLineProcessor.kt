/*
 * Turns subway line actions into results, reading and writing the selected segment index in the
 * setting repository and adding the current color pattern to results. process wraps execute so
 * that an error is emitted as a single Failed result carrying a DisplayableError instead of ending
 * the stream.
 */
package jp.co.ixmevo.satsuchika.presentation.subway.line

import io.reactivex.Observable
import io.reactivex.functions.Function
import jp.co.ixmevo.mvikit.bases.MviProcessor
import jp.co.ixmevo.satsuchika.domain.repository.SettingRepositoryContract
import jp.co.ixmevo.satsuchika.misc.DisplayableError
import jp.co.ixmevo.satsuchika.presentation.misc.colorpattern.ColorPattern

class SubwayLineProcessor(
        val settingRepository: SettingRepositoryContract
) : MviProcessor<SubwayLineAction, SubwayLineResult>(), SubwayLineContract.Processor {

    override fun process(action: SubwayLineAction): Observable<SubwayLineResult> =
            execute(action).onErrorResumeNext(Function { t: Throwable ->
                Observable.just<SubwayLineResult>(SubwayLineResult.Failed(DisplayableError(t)))
            })

    override fun execute(action: SubwayLineAction): Observable<SubwayLineResult> = when(action) {
        is SubwayLineAction.SkipMe -> {
            // Never emits or completes, so this action yields no result.
            Observable.never<SubwayLineResult>()
        }
        is SubwayLineAction.LoadSubwayLine -> {
            Observable.just<SubwayLineResult>(SubwayLineResult.CompletedLoadSubwayLine(settingRepository.subwaySegmentIndex, ColorPattern.now()))
        }
        is SubwayLineAction.SelectSegment -> {
            // defer delays the repository write until subscription, so building the observable
            // alone does not change the stored index.
            Observable.defer {
                settingRepository.subwaySegmentIndex = action.index
                Observable.just<SubwayLineResult>(SubwayLineResult.ToSelectSegment(action.index, ColorPattern.now()))
            }
        }
        is SubwayLineAction.UpdateColorPattern -> {
            Observable.just<SubwayLineResult>(SubwayLineResult.CompletedLoadColorPattern(action.colorPattern))
        }
    }
}
