package com.karumi.headerrecyclerview;

public final class R {
}
