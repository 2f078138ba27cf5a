package com.meldedex.butterflix;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.meldedex.butterflix.permission.C2D_MESSAGE";
	}
}
