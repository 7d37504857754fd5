/*
 * Plain holder of a location string, neither a RealmObject nor an Entity.
 */
package jp.co.ixmevo.satsuchika.data.entity

class IpCheck(
        var location: String
)
