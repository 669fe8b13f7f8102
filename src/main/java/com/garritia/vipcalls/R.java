package com.garritia.vipcalls;

public class R {

}
