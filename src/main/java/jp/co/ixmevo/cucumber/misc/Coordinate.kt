/*
 * Converts latitude and longitude in degrees into plane coordinates in metres, and converts them
 * back, using trigonometric and hyperbolic series in the third flattening eta. It also rotates a
 * plane point. The forward overload goes from geodetic latitude to isometric latitude, then to
 * normalized spherical values chi and lambda. It applies the longN series and scales by A0. The
 * inverse overload undoes the scaling, applies longNSA, and then applies latCoefficient to recover
 * latitude. Both overloads rebuild the same primACoefficient series to get meterX, the meridian
 * arc at the origin latitude. Nothing is shared between calls except eta and the origin constants.
 */
package jp.co.ixmevo.cucumber.misc

import kotlin.math.atanh
import kotlin.math.cos
import kotlin.math.sin

// 楕円体の第三扁平率。
private const val eta = 0.0016792203946287445

// 各投影法の原点。
val PlaneCoordinateOdori = GlobalCoordinate(43.060129, 141.352158 )
val PlaneCoordinateOrigin12th = GlobalCoordinate(44.0, 142.25)

val PlaneCoordinateOrigin = GlobalCoordinate(43.060185902522450, 141.352019639914460)

// 度数をラジアン単位に変換する関数。
fun degreeToRadian(deg: Double): Double {
    // For example, 180.0 gives Math.PI. StrictMath returns the same bits on every JVM, like the
    // other StrictMath calls in this file.
    return StrictMath.toRadians(deg)
}

// 緯度/経度から平面直角座標系に変換する関数。
fun transformCoordinate(
    grobal: GlobalCoordinate,
    origin: GlobalCoordinate = PlaneCoordinateOdori
): PlaneCoordinate {
    val latRad = degreeToRadian(grobal.latitude)
    val lonRad = degreeToRadian(grobal.longitude)
    val originLatRad = degreeToRadian(origin.latitude)
    val originLonRad = degreeToRadian(origin.longitude)

    // longN[0] is a 0.0 placeholder, so that index i matches series order i in the loops below.
    // Each later entry is a polynomial in eta truncated at eta^5.
    val longN = mutableListOf(0.0)
    longN.add(
        eta / 2
                - 2.0 / 3.0 * StrictMath.pow(
            eta, 2.0
        )
                + 5.0 / 16.0 * StrictMath.pow(
            eta, 3.0
        )
                + 41.0 / 180.0 * StrictMath.pow(
            eta, 4.0
        )
                - 127.0 / 288.0 * StrictMath.pow(
            eta, 5.0
        )
    )
    longN.add(
        13.0 / 48.0 * StrictMath.pow(
            eta, 2.0
        )
                - 3.0 / 5.0 * StrictMath.pow(
            eta, 3.0
        )
                + 557.0 / 1440.0 * StrictMath.pow(
            eta, 4.0
        )
                + 281.0 / 630.0 * StrictMath.pow(
            eta, 5.0
        )
    )
    longN.add(
        61.0 / 240.0 * StrictMath.pow(
            eta, 3.0
        )
                -
                103.0 / 140.0 * StrictMath.pow(
            eta, 4.0
        )
                + 15061.0 / 26880.0 * StrictMath.pow(
            eta, 5.0
        )
    )
    longN.add(
        49561.0 / 161280.0 * StrictMath.pow(
            eta, 4.0
        )
                -
                179.0 / 168.0 * StrictMath.pow(
            eta, 5.0
        )
    )
    // The literal 80640 is an Int, but the numerator is a Double, so the division stays
    // floating-point.
    longN.add(
        34729.0 / 80640 * StrictMath.pow(
            eta, 5.0
        )
    )

    // This value grows without bound as latitude approaches ±90°, and becomes infinite at a pole.
    val latT = atanh(StrictMath.sin(latRad))

    // 緯度から等長緯度。
    val latTR = latT - (2.0 * StrictMath.sqrt(eta) / (1 + eta)) * atanh(
        (2 * StrictMath.sqrt(eta) / (1 + eta) * StrictMath.sin(latRad))
    )
    // sinh of the isometric latitude is the tangent of the conformal latitude, so chi and lambda
    // can be formed without computing that latitude itself.
    val latTP = StrictMath.sinh(latTR)
    // The longitude difference is not wrapped, so the input and origin longitudes must lie in the
    // same ±180° range.
    val latΔLong = lonRad - originLonRad
    val latΔCos = StrictMath.cos(latΔLong)
    val latΔSin = StrictMath.sin(latΔLong)
    // chi is the northward and lambda the eastward normalized value. When the longitude difference
    // is 0, latΔSin is 0, so lambda is 0 and chi equals the conformal latitude.
    val chi = StrictMath.atan(latTP / latΔCos)
    val lambda = atanh(latΔSin / StrictMath.sqrt(StrictMath.pow(latTP, 2.0) + 1))

    // 結果は使用されない。
    for (i in 1..5) {
        longN[i]
        StrictMath.cos(2.0 * i * chi)
        StrictMath.cosh(2.0 * i * lambda)
        StrictMath.sin(2.0 * i * chi)
        StrictMath.sinh(2.0 * i * lambda)
    }

    var chiD = 0.0
    var lambdaD = 0.0

    // These terms add the ellipsoid correction. With eta ≈ 0.00168, longN[1] ≈ eta/2 ≈ 0.00084
    // dominates, and each later term is roughly eta times smaller.
    for (i in 1..5) {
        chiD += longN[i] * StrictMath.sin(2.0 * i * chi) * StrictMath.cosh(2.0 * i * lambda)
        lambdaD += longN[i] * StrictMath.cos(2.0 * i * chi) * StrictMath.sinh(2.0 * i * lambda)
    }

    val x = chi + chiD
    val y = lambda + lambdaD

    // primACoefficient[0] is the leading meridian-arc factor, and entries 1..5 are the sine-series
    // coefficients paired with 2·i·latitude.
    val primA = 1.0 + StrictMath.pow(eta, 2.0) / 4.0 + StrictMath.pow(eta, 4.0) / 64.0

    val primACoefficient = mutableListOf(primA)

    primACoefficient.add(
        -3.0 / 2.0 * (eta - StrictMath.pow(eta, 3.0) / 8.0 - StrictMath.pow(eta, 5.0) / 64.0)
    )
    primACoefficient.add(
        15.0 / 16.0 * (StrictMath.pow(eta, 2.0) - StrictMath.pow(eta, 4.0) / 4.0)
    )
    primACoefficient.add(
        -35.0 / 48.0 * (StrictMath.pow(eta, 3.0) - 5.0 / 16.0 * StrictMath.pow(eta, 5.0))
    )
    primACoefficient.add(315.0 / 512.0 * StrictMath.pow(eta, 4.0))
    primACoefficient.add(-693.0 / 1280.0 * StrictMath.pow(eta, 5.0))

    // 子午線弧長の計算に使う長さ(メートル)。
    val A0 = primACoefficient[0] * 6.366807912604471E06
    var A1 = 0.0
    for (i in 1..5) {
        A1 += primACoefficient[i] * StrictMath.sin(2.0 * i * originLatRad)
    }

    // meterX is the meridian arc from the equator to the origin latitude. Subtracting it below
    // measures northing from the origin. For an origin on the equator, every sine is 0 and meterX
    // is 0.
    val meterX = (primACoefficient[0] * originLatRad + A1) * 6.366807912604471E06
    // The first component, the eastward value, comes from lambda (local y), and the second, the
    // northward value, from chi (local x). A point on the origin meridian therefore gets exactly 0
    // as its first component.
    return PlaneCoordinate(
        A0 * y,
        x * A0 - meterX
    )
}

// 平面直角座標系から緯度/経度に変換する関数。
fun transformCoordinate(
    plane: PlaneCoordinate,
    origin: GlobalCoordinate = PlaneCoordinateOrigin
): GlobalCoordinate {
    // To invert a forward result, pass the origin that produced it, because the two overloads have
    // different default origins.
    val originLatRad = degreeToRadian(origin.latitude)
    val originLonRad = degreeToRadian(origin.longitude)
    // These coefficients must stay identical to the forward overload, or the two conversions no
    // longer invert each other.
    val primACoefficient = mutableListOf(
        1.0 + StrictMath.pow(eta, 2.0) / 4 + StrictMath.pow(eta, 4.0) / 64
    )
    primACoefficient.add(
        -3.0 / 2.0 * (eta - StrictMath.pow(eta, 3.0) / 8.0 - StrictMath.pow(eta, 5.0) / 64.0)
    )
    primACoefficient.add(
        15.0 / 16.0 * (StrictMath.pow(eta, 2.0) - StrictMath.pow(eta, 4.0) / 4)
    )
    primACoefficient.add(
        -35.0 / 48.0 * (StrictMath.pow(eta, 3.0) - 5.0 / 16.0 * StrictMath.pow(eta, 5.0))
    )
    primACoefficient.add(315.0 / 512.0 * StrictMath.pow(eta, 4.0))
    primACoefficient.add(-693.0 / 1280.0 * StrictMath.pow(eta, 5.0))

    // 子午線弧長の計算に使う長さ(メートル)。
    val A0 = primACoefficient[0] * 6.366807912604471E06

    var A1 = 0.0
    for (i in 1..5) {
        A1 += primACoefficient[i] * StrictMath.sin(2.0 * i * originLatRad)
    }

    val meterX = 6.366807912604471E06 * (primACoefficient[0] * originLatRad + A1)

    // Adding meterX back restores the arc from the equator. Here lambda holds the northward value
    // and chi the eastward one, which is the reverse of the names in the forward overload.
    val lambda = (plane.y + meterX) / A0
    val chi = plane.x / A0

    val longNSA = mutableListOf(0.0)
    longNSA.add(
        1.0 / 2.0 * eta
                - 2.0 / 3.0 * StrictMath.pow(eta, 2.0)
                + 37.0 / 96.0 * StrictMath.pow(eta, 3.0)
                - 1.0 / 360.0 * StrictMath.pow(eta, 4.0)
                - 81.0 / 512.0 * StrictMath.pow(eta, 5.0)
    )
    longNSA.add(
        1.0 / 48.0 * StrictMath.pow(eta, 2.0)
                + 1.0 / 15.0 * StrictMath.pow(eta, 3.0)
                - 437.0 / 1440.0 * StrictMath.pow(eta, 4.0)
                + 46.0 / 105.0 * StrictMath.pow(eta, 5.0)
    )
    longNSA.add(
        17.0 / 480.0 * StrictMath.pow(eta, 3.0)
                - 37.0 / 840.0 * StrictMath.pow(eta, 4.0)
                - 209.0 / 4480.0 * StrictMath.pow(eta, 5.0)
    )
    longNSA.add(
        4397.0 / 161280.0 * StrictMath.pow(eta, 4.0)
                - 11.0 / 504.0 * StrictMath.pow(eta, 5.0)
    )
    longNSA.add(4583.0 / 161280.0 * StrictMath.pow(eta, 5.0))

    var lambdaP = 0.0
    var chiP = 0.0

    // Subtracting these sums below strips the ellipsoid correction and gives the spherical values
    // lambdaP and chiP.
    for (i in 1..5) {
        lambdaP += longNSA[i] * StrictMath.sin(2.0 * i * lambda) * StrictMath.cosh(2.0 * i * chi)
        chiP += longNSA[i] * StrictMath.cos(2.0 * i * lambda) * StrictMath.sinh(2.0 * i * chi)
        // 結果は使用されない。
        longNSA[i]
        StrictMath.cos(2.0 * i * lambda)
        StrictMath.cosh(2.0 * i * chi)
        longNSA[i]
        StrictMath.sin(2.0 * i * lambda)
        StrictMath.sinh(2.0 * i * chi)
    }

    lambdaP = lambda - lambdaP
    chiP = chi - chiP

    // chiW is the longitude offset from the origin meridian in radians, and latP is the conformal
    // latitude. If plane.x is 0, chiP is 0, so chiW is 0 and the result lies on the origin
    // meridian.
    val chiW = StrictMath.atan(StrictMath.sinh(chiP) / StrictMath.cos(lambdaP))
    val chiWD = StrictMath.sin(lambdaP) / StrictMath.cosh(chiP)
    val latP = StrictMath.asin(chiWD)

    // Index 0 is a placeholder. The entries convert conformal latitude to geodetic latitude
    // through sine terms of 2·i·latP.
    val latCoefficient = mutableListOf<Double>(0.0)
    latCoefficient.add(
        2.0 * eta - 2.0 / 3.0 * StrictMath.pow(eta, 2.0)
                - 2.0 * StrictMath.pow(eta, 3.0) + 116.0 / 45.0 * StrictMath.pow(eta, 4.0)
                + 26.0 / 45.0 * StrictMath.pow(eta, 5.0)
                - 2854.0 / 675.0 * StrictMath.pow(eta, 6.0)
    )
    latCoefficient.add(
        7.0 / 3.0 * StrictMath.pow(eta, 2.0) - 8.0 / 5.0 * StrictMath.pow(eta, 3.0)
                - 227.0 / 45.0 * StrictMath.pow(eta, 4.0) + 2704.0 / 315.0 * StrictMath.pow(eta, 5.0)
                + 2323.0 / 945.0 * StrictMath.pow(eta, 6.0)
    )
    latCoefficient.add(
        56.0 / 15.0 * StrictMath.pow(eta, 3.0)
                - 136.0 / 35.0 * StrictMath.pow(eta, 4.0)
                - 1262.0 / 105.0 * StrictMath.pow(eta, 5.0) + 73814.0 / 2835.0 * StrictMath.pow(eta, 6.0)
    )
    latCoefficient.add(
        4279.0 / 630.0 * StrictMath.pow(eta, 4.0)
                -
                332.0 / 35.0 * StrictMath.pow(eta, 5.0) - 399572.0 / 14175.0 * StrictMath.pow(eta, 6.0)
    )
    latCoefficient.add(
        4174.0 / 315.0 * StrictMath.pow(eta, 5.0)
                -
                144838.0 / 6237.0 * StrictMath.pow(eta, 6.0)
    )
    latCoefficient.add(601676.0 / 22275.0 * StrictMath.pow(eta, 6.0))

    // At the equator latP is 0 and every sine term is 0, so the returned latitude stays 0.
    var latDP = latP
    for (i in 1..5) {
        latDP += latCoefficient[i] * StrictMath.sin(2.0 * i * latP)
    }

    // The longitude is the origin longitude plus chiW, with no wrapping into ±180°.
    return GlobalCoordinate(
        latDP * 180 / Math.PI,
        (originLonRad + chiW) * 180 / Math.PI
    )

}

/**
 * Rotates about the plane origin, counterclockwise when x points right and y up. For example, (1,
 * 0) rotated by π/2 gives about (0, 1), not exactly, since cos(π/2) is not 0 in floating point.
 * This function uses kotlin.math, not StrictMath.
 */
fun rotatePlaneCoordinate(src: PlaneCoordinate, radians: Double): PlaneCoordinate {
    val x = src.x * cos(radians) - src.y * sin(radians)
    val y = src.x * sin(radians) + src.y * cos(radians)

    return PlaneCoordinate(x, y)
}
