#!/usr/bin/env python3
"""Rewrites support-library class names to their androidx names in the constant pools of the
class files under a folder (the Jetifier step that Gradle runs on old AARs: SmartRefreshLayout's
AARs are built against the support library). Usage: jetify.py <classes-dir>"""
import os, struct, sys

MAP = {
    'android/support/annotation/': 'androidx/annotation/',
    'android/support/design/widget/AppBarLayout': 'com/google/android/material/appbar/AppBarLayout',
    'android/support/design/widget/CoordinatorLayout': 'androidx/coordinatorlayout/widget/CoordinatorLayout',
    'android/support/v4/content/ContextCompat': 'androidx/core/content/ContextCompat',
    'android/support/v4/view/NestedScrolling': 'androidx/core/view/NestedScrolling',
    'android/support/v4/view/ScrollingView': 'androidx/core/view/ScrollingView',
    'android/support/v4/view/ViewCompat': 'androidx/core/view/ViewCompat',
    'android/support/v4/view/animation/': 'androidx/interpolator/view/animation/',
    'android/support/v4/view/ViewPager': 'androidx/viewpager/widget/ViewPager',
    'android/support/v4/widget/NestedScrollView': 'androidx/core/widget/NestedScrollView',
    'android/support/v7/widget/RecyclerView': 'androidx/recyclerview/widget/RecyclerView',
}

def rename(s):
    for old, new in MAP.items():
        s = s.replace(old, new)
    return s

def jetify(path):
    data = open(path, 'rb').read()
    if b'android/support/' not in data:
        return
    out, count, i, k = bytearray(data[:10]), struct.unpack('>H', data[8:10])[0], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = rename(data[i + 3:i + 3 + n].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
        k += 2 if tag in (5, 6) else 1
    open(path, 'wb').write(bytes(out) + data[i:])


for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if f.endswith('.class'):
            jetify(os.path.join(root, f))
