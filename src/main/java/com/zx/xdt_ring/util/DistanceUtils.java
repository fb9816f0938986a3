/*
 * Stateless geometry helpers on coordinates: great-circle distance in kilometres, the initial
 * bearing between two points in radians, an angle from raw latitude and longitude differences, a
 * rotation angle from X/Y offsets, and a bearing from a point in degrees toward one fixed target.
 * No method calls another.
 */
package com.zx.xdt_ring.util;

/**
 * 
 * @description: 工具类：两点间最短距离、方位角计算、根据X，Y偏移坐标查看逆时针偏移度
 */
public class DistanceUtils {

	// 地球半径
	private static final double EARTH_RADIUS = 6378.137;

	/**
	 * 两点间最短距离
	 */
	public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
		double radLat1 = Math.toRadians(latitude1);
		double radLat2 = Math.toRadians(latitude2);
		double radLng1 = Math.toRadians(longitude1);
		double radLng2 = Math.toRadians(longitude2);
		double a = radLat1 - radLat2;
		double b = radLng1 - radLng2;
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// Scales the central angle by the equatorial radius in kilometres; points one degree of
		// latitude apart give about 0.01745 rad, so about 111.3 km.
		s = s * EARTH_RADIUS;
		return s;
	}

	/**
	 * 计算方位角，以正北为0度，顺时针方向（参数为弧度）
	 */
	public static double getAngel(double lat_a, double lng_a, double lat_b, double lng_b) {
		// D(Y,X); tan(D)=Y/X;
		double y = Math.sin(lng_b - lng_a) * Math.cos(lat_b);
		double x = Math.cos(lat_a) * Math.sin(lat_b) - Math.sin(lat_a) * Math.cos(lat_b) * Math.cos(lng_b - lng_a);
		double brng = Math.atan2(y, x);
		brng = Math.toDegrees(brng); // 转换弧度到角度
		// atan2 returns -180 to 180 degrees; negatives are shifted so -90 becomes 270 and the
		// result lies in 0 to 360.
		if (brng < 0) {
			brng = 360 + brng;
		}
		return brng;
	}

	/**
	 * 经纬度角度计算
	 * centerLat中心点纬度
	 * centerLon中心点经度
	 * Double anotherLat 另一点纬度
	 * anotherLon 另一点经度
	 */
	public static String calcAngle(Double centerLat, Double centerLon, Double anotherLat, Double anotherLon) {
		double lat = anotherLat - centerLat;
		double lon = anotherLon - centerLon;
		double angle = 0;

		if (lat == 0) {
			if (lon > 0)
				angle = 0;
			else if (lon < 0)
				angle = 180;
		} else if (lon == 0) {
			if (lat > 0)
				angle = 270;
			else if (lat < 0)
				angle = 90;
		} else {
			double v = lat / lon;
			angle = (Math.atan(v)) * 180 / Math.PI;
			System.out.println("未处理的角度值:" + angle);
			if (angle < 0) {
				if (lon >= 0)
					angle = Math.abs(angle);
				else if (lon < 0)
					angle = 180 + Math.abs(angle);
			} else if (angle > 0) {
				if (lat > 0)
					angle = 360 - angle;
				else if (lat < 0)
					angle = 90 + angle;
			}
		}
		// The 60 is added after mapping and the sum is not wrapped: differences of 1 and 1 give
		// atan 45, mapped to 315, returned as "375.0".
		angle = 60 + angle;
		return String.valueOf(angle);
	}

	public static int getRotateDegrees(double fromX, double fromY, double toX, double toY) {
		double sqrt;
		double xx = toX - fromX;
		double yy = toY - fromY;
		sqrt = Math.sqrt(xx * xx + yy * yy);
		if (xx == 0 && yy == 0) {
			return 0;
		}
		if (yy >= 0) {
			return (int) Math.toDegrees(Math.acos(xx / sqrt));
		}
		if (xx <= 0 && yy < 0) {
			// atan2 of the negated parts equals atan(yy / xx) for X<0 and gives 90 for X=0.
			int jiaodu = (int) Math.toDegrees(Math.atan2(-yy, -xx));
			return 180 + jiaodu;
		}
		// Left here is X>0 with Y<0, where atan is negative, so (1, -1) returns -45; the int cast
		// truncates toward zero.
		int jiaodu = (int) Math.toDegrees(Math.atan(yy / xx));
		return jiaodu;
	}

	public static double getAngel(double lat, double lon) {
		// 目标点纬度、经度（弧度）
		double latk = 0.37389315900848524;
		double longk = 0.6951018092162696;
		double phi2 = Math.PI * lat / 180.0;
		double lambda2 = Math.PI * lon / 180.0;
		// Adding 360 before the modulo keeps the bearing in 0 to 360.
		return (Math.atan2((Math.sin(longk - lambda2)),
				((Math.cos(phi2) * Math.tan(latk)) - (Math.sin(phi2) * Math.cos(longk - lambda2)))) * (180.0
				/ Math.PI) + 360.0) % 360.0;
	}
}
