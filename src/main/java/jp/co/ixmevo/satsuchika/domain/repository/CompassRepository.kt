/*
 * Turns accelerometer and magnetometer readings into a stream of compass headings in degrees. Each
 * subscription to azimuth registers one listener with both sensors. The listener keeps the latest
 * reading from each sensor and recomputes the rotation matrix on every event. Disposing the
 * subscription unregisters that listener. The SensorManager is fetched once at construction
 * through Application.instance, so that instance must exist before this class is created.
 */
package jp.co.ixmevo.satsuchika.domain.repository

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import jp.co.ixmevo.satsuchika.Application

class CompassRepository: CompassRepositoryContract {
    private lateinit var sensorManager: SensorManager
    init { sensorManager = Application.instance.getSystemService(Context.SENSOR_SERVICE) as SensorManager }

    /**
     * Emits one heading in degrees per accelerometer or magnetometer event once a rotation matrix
     * can be computed. getOrientation gives
     * radians in -π..π, so values run from -180 to 180.
     */
    override fun azimuth(): Observable<Double> {
        return Observable.create { observer ->
            val listener = object: SensorEventListener {
                // These hold the latest reading from each sensor and start zero-filled. No heading
                // is emitted until getRotationMatrix succeeds with both readings. Each
                // subscription gets its own arrays.
                val accReading = FloatArray(3)
                val magReading = FloatArray(3)
                val rotationMatrix = FloatArray(9)
                val orientationAngles = FloatArray(3)

                override fun onSensorChanged(event: SensorEvent) {
                    when (event.sensor.type) {
                        // The values are copied rather than kept by reference, because the
                        // framework may reuse event.values for later events.
                        Sensor.TYPE_ACCELEROMETER -> System.arraycopy(event.values, 0, accReading, 0, accReading.size)
                        Sensor.TYPE_MAGNETIC_FIELD -> System.arraycopy(event.values, 0, magReading, 0, magReading.size)
                    }
                   // getRotationMatrix returns false when the two vectors cannot define an
                   // orientation, for example in free fall. Returning here stops a stale matrix
                   // from being turned into a heading.
                   if (!SensorManager.getRotationMatrix(rotationMatrix, null, accReading, magReading)) return
                   SensorManager.getOrientation(rotationMatrix, orientationAngles)
                   val (azimuth, pitch, roll) = orientationAngles
                   observer.onNext(Math.toDegrees(azimuth.toDouble()))
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }
            }

            sensorManager.registerListener(
                    listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI)
            sensorManager.registerListener(
                    listener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                    SensorManager.SENSOR_DELAY_NORMAL,
                    SensorManager.SENSOR_DELAY_UI)

            // The same listener serves both sensors, so this single unregister call stops updates
            // from both.
            observer.setDisposable(object: Disposable {
                private var disposed: Boolean = false

                override fun isDisposed() = disposed

                override fun dispose() {
                    sensorManager.unregisterListener(listener)
                    disposed = true
                }
            })
         }
    }
}
