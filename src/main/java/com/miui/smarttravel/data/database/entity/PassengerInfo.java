/*
 * Plain holder of five String fields (berth, carriageNo, passenger, seat and seatNo) with matching
 * getters and setters; none has a default or a check, so any may be null.
 */
package com.miui.smarttravel.data.database.entity;

/**
 * Nothing here parses or formats values; it only carries what callers set.
 */
public class PassengerInfo {
    public String berth;
    public String carriageNo;
    public String passenger;
    public String seat;
    public String seatNo;

    public String getBerth() {
        return berth;
    }

    public String getCarriageNo() {
        return carriageNo;
    }

    public String getPassenger() {
        return passenger;
    }

    public String getSeat() {
        return seat;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public void setCarriageNo(String carriageNo) {
        this.carriageNo = carriageNo;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
