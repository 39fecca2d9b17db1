/*
 * Plain holder for one photo record: its id, its file name and the id of its service. It has only
 * the default constructor, so it is filled through setters, and its numbers are 0 until set.
 */
package com.bradarix.metin.smartservice;

/**
 * One photo of a service, as the imagelist method lists it.
 */
public class ImageClass {
    private int ImageId;
    private String ImageName;
    private int ServiceId;

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public int getServiceId() {
        return ServiceId;
    }

    public void setServiceId(int serviceId) {
        ServiceId = serviceId;
    }
}
